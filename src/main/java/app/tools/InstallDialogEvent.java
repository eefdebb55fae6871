/*
 * Supplies the payload for install dialog stats events, sent under the eventName given to the
 * constructor. process writes into the given JsonParams, whose putObject and putInt take the value
 * first and the key second. All game fields come from mListener.owner.info and the origin comes
 * from mListener.owner.
 */
package app.tools;

import android.content.Context;

public final class InstallDialogEvent extends StatsSender {

    public final int mType;
    public final InstallClickListener2 mListener;

    public InstallDialogEvent(Context context, String eventName, InstallClickListener2 listener, int type) {
        super(context, eventName);
        mType = type;
        mListener = listener;
    }

    @Override
    public void process(JsonParams params) {
        // Type 0 logs the big-file view. Every other type logs an accept click with mode "Normal".
        // mListener.owner.info must be non-null.
        switch (mType) {
            case 0: {
                // Both branches write the same game, partner, origin and id keys; they differ only
                // in the eventType value and the extra mode key of the accept click.
                params.putObject("InstallDialogBigFileView", "eventType");
                params.putObject(true, "moreGames");
                params.putObject(mListener.owner.info.packageName, "targetPackageName");
                params.putObject(mListener.owner.info.name, "gameName");
                params.putObject(mListener.owner.info.partner, "partner");
                params.putObject(mListener.owner.origin, "origin");
                params.putInt(mListener.owner.info.id, "gameId");
                break;
            }
            default: {
                params.putObject("InstallAcceptClick", "eventType");
                params.putObject(true, "moreGames");
                params.putObject(mListener.owner.info.packageName, "targetPackageName");
                params.putObject(mListener.owner.info.name, "gameName");
                params.putObject(mListener.owner.info.partner, "partner");
                params.putObject("Normal", "mode");
                params.putObject(mListener.owner.origin, "origin");
                params.putInt(mListener.owner.info.id, "gameId");
            }
        }
    }
}
