package app.tools;

import android.content.Context;

public final class InstallDialogEvent extends StatsSender {

    public final int mType;
    public final InstallClickListener2 mEvent;

    public InstallDialogEvent(Context context, String eventName, InstallClickListener2 event, int type) {
        super(context, eventName);
        mType = type;
        mEvent = event;
    }

    @Override
    public void process(JsonParams task) {
        // Type 0 logs the big-file view. Every other type logs an accept click with mode "Normal".
        // mEvent.owner.info must be non-null.
        switch (mType) {
            case 0: {
                task.putObject("InstallDialogBigFileView", "eventType");
                task.putObject(true, "moreGames");
                task.putObject(mEvent.owner.info.packageName, "targetPackageName");
                task.putObject(mEvent.owner.info.name, "gameName");
                task.putObject(mEvent.owner.info.partner, "partner");
                task.putObject(mEvent.owner.origin, "origin");
                task.putInt(mEvent.owner.info.id, "gameId");
                break;
            }
            default: {
                task.putObject("InstallAcceptClick", "eventType");
                task.putObject(true, "moreGames");
                task.putObject(mEvent.owner.info.packageName, "targetPackageName");
                task.putObject(mEvent.owner.info.name, "gameName");
                task.putObject(mEvent.owner.info.partner, "partner");
                task.putObject("Normal", "mode");
                task.putObject(mEvent.owner.origin, "origin");
                task.putInt(mEvent.owner.info.id, "gameId");
            }
        }
    }
}
