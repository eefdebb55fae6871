/*
 * Stats event for a side-menu item click, always named SideMenuItemClicked. process writes the
 * same six keys for every mType: the event type, a true moreGames flag, and the name, partner, id
 * and type of mGame, which must be non-null.
 */
package app.tools;

import android.content.Context;

public final class SideMenuEvent extends StatsSender {

    public final GameInfo mGame;
    public final int mType;

    public SideMenuEvent(Context context, GameInfo gameInfo, int type) {
        super(context, "SideMenuItemClicked");
        mType = type;
        mGame = gameInfo;
    }

    @Override
    public void process(JsonParams task) {
        switch (mType) {
            case 0: {
                // putObject takes the value first and the key second; only gameId goes through
                // putInt.
                task.putObject("SideMenuItemClicked", "eventType");
                task.putObject(true, "moreGames");
                task.putObject(mGame.name, "gameName");
                task.putObject(mGame.partner, "partner");
                task.putInt(mGame.id, "gameId");
                task.putObject(mGame.type, "type");
                return;
            }
            default: {
                task.putObject("SideMenuItemClicked", "eventType");
                task.putObject(true, "moreGames");
                task.putObject(mGame.name, "gameName");
                task.putObject(mGame.partner, "partner");
                task.putInt(mGame.id, "gameId");
                task.putObject(mGame.type, "type");
            }
        }
    }
}
