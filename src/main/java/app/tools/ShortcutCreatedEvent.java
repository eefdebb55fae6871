/*
 * Analytics event for a created shortcut. The constructor names the event ShortcutCreated, and
 * process fills the payload with the event type, the game id and name, and true for both moreGames
 * and creationStatus.
 */
package app.tools;

import android.content.Context;

public final class ShortcutCreatedEvent extends StatsSender {
    public final int gameId;
    public final String gameName;

    public ShortcutCreatedEvent(Context context, int gameId, String gameName) {
        super(context, "ShortcutCreated");
        this.gameId = gameId;
        this.gameName = gameName;
    }

    @Override
    public final void process(JsonParams jsonParams) {
        // putObject takes the value first and the key second.
        jsonParams.putObject("ShortcutCreated", "eventType");
        Boolean moreGames = Boolean.valueOf(true);
        jsonParams.putObject(moreGames, "moreGames");
        jsonParams.putInt(this.gameId, "gameId");
        jsonParams.putObject(this.gameName, "gameName");
        jsonParams.putObject(moreGames, "creationStatus");
    }
}
