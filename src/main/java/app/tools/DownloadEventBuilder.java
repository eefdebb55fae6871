/*
 * Fills a JsonParams record for a download event. The context and tracking id go to StatsSender.
 * eventType 0 reports DownloadCanceled and any other value DownloadCompleted. Both branches then
 * copy the same package name, game name, partner, origin and game id from the source's task.
 */
package app.tools;

import android.content.Context;

public final class DownloadEventBuilder extends StatsSender {

    public final int eventType;
    public final DownloadReceiver source;

    public DownloadEventBuilder(DownloadReceiver source, Context context, String trackingId, int eventType) {
        super(context, trackingId);
        this.eventType = eventType;
        this.source = source;
    }

    @Override
    public final void process(JsonParams params) {
        DownloadReceiver source;
        int type = this.eventType;
        // putObject and putInt take the value first and the key second, so putObject(true,
        // "moreGames") stores true under moreGames.
        switch (type) {
            case 0: {
                params.putObject("DownloadCanceled", "eventType");
                params.putObject(true, "moreGames");

                // source and its task must be set, or the first field read throws
                // NullPointerException.
                source = this.source;
                params.putObject(source.task.packageName, "targetPackageName");

                source = this.source;
                params.putObject(source.task.appName, "gameName");
                params.putObject(source.task.partner, "partner");
                params.putObject(source.task.origin, "origin");
                params.putInt(source.task.gameId, "gameId");
            }
            break;
            default: {
                params.putObject("DownloadCompleted", "eventType");
                params.putObject(true, "moreGames");

                source = this.source;
                params.putObject(source.task.packageName, "targetPackageName");

                source = this.source;
                params.putObject(source.task.appName, "gameName");
                params.putObject(source.task.partner, "partner");
                params.putObject(source.task.origin, "origin");
                params.putInt(source.task.gameId, "gameId");
            }
            break;
        }

    }
}
