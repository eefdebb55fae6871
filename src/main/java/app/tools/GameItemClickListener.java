package app.tools;

import android.view.View;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;

import java.util.List;

public final class GameItemClickListener implements View.OnClickListener {
    public final int action;
    public final ShortcutActivity activity;
    public final List games;
    public final int position;

    public GameItemClickListener(ShortcutActivity shortcutActivity, List list, int position, int action) {
        this.action = action;
        this.activity = shortcutActivity;
        this.games = list;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // Callers must pass an index inside games, since get throws IndexOutOfBoundsException
        // otherwise.
        int position = this.position;
        List games = this.games;
        ShortcutActivity shortcutActivity = this.activity;
        switch (this.action) {
            case 0: {
                InitPostBuilder initPostBuilder = new InitPostBuilder(shortcutActivity);
                // The type decides the cast. "html" items must be ShortcutItem, and every other item
                // is cast to GameInfo2, which throws for any other class.
                String type = ((GameInfo) games.get(position)).type;
                if ("html".equals(type)) {
                    ShortcutItem game = (ShortcutItem) games.get(position);
                    // Arguments map positionally onto createLaunchIntent's parameters: paddingX
                    // fills sideMenuHandleVerticalPosition, paddingY fills dialogMillis, bold
                    // fills isPhoneGame, getShadow() fills padding and italic fills isFullscreen.
                    // The true shouldPlay selects WGActivity.
                    StartActivity.startActivity(shortcutActivity,
                            initPostBuilder.createLaunchIntent(game.playURL, game.name, game.iconURL, game.id, game.partner,
                                    game.text, true, false, game.paddingX, "PopularGames",
                                    game.paddingY, game.bold, game.getShadow(),
                                    game.italic));
                } else {
                    GameInfo2 game = (GameInfo2) games.get(position);
                    WebGameLauncher launcher = new WebGameLauncher(shortcutActivity, game.playURL, game.checksum, game.packageName,
                            game.name, game.partner, "PopularGames", game.id, 2);
                    // Stored on the activity before the launch attempt, so the launcher stays
                    // reachable even when an install dialog follows.
                    shortcutActivity.installer = launcher;
                    // offer the install dialog when the app could not be opened
                    if (!launcher.launchInstalledApp()) {
                        // The four dialog texts are looked up by key at click time rather than
                        // taken from the game.
                        String title = ColorRegistry.lookupString("installDialogTitle");
                        String buttonText = ColorRegistry.lookupString("installBtnText");
                        String bigFileText = ColorRegistry.lookupString("downloadBigFileDialogText");
                        String bigFileButtonText = ColorRegistry.lookupString("downloadBigFileDialogButtonText");
                        new InstallDialog(shortcutActivity, shortcutActivity, title, game.name, game.iconURL,
                                game.category, game.extraText, buttonText, bigFileText, bigFileButtonText, game,
                                "PopularGames").show();
                    }
                }
                return;
            }
            default: {
                // Every item in this list must be a LayoutCopy, or the cast throws
                // ClassCastException.
                LayoutCopy game = (LayoutCopy) games.get(position);
                StartActivity.startActivity(shortcutActivity,
                        new InitPostBuilder(shortcutActivity).createLaunchIntent(game.playURL, game.name, game.iconURL,
                                game.id, game.partner, game.text, true, false,
                                game.paddingX, "RecentGames", game.paddingY,
                                game.bold, game.getShadow(), game.italic));
                return;
            }
        }
    }
}
