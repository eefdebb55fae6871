/*
 * Handles clicks on a ShortcutActivity button according to the action fixed at construction.
 * Action 0 launches the game. With a native game it tries the installed app through a
 * WebGameLauncher stored on the activity, and it shows an InstallDialog when that fails. Without
 * one it starts a launch intent from InitPostBuilder. Every other action opens AvatarActivity.
 */
package app.tools;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.AvatarActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;

public final class ShortcutClickListener implements View.OnClickListener {

    public final int action;
    public final ShortcutActivity activity;

    public ShortcutClickListener(ShortcutActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                // Without a native game, the click falls back to a launch intent built from the activity's
                // fields.
                if(activity.nativeGame!=null)
                {
                    // The new launcher replaces any earlier one held in installer.
                    activity.installer = new WebGameLauncher(activity, activity.nativeGame.playURL, activity.nativeGame.checksum, activity.nativeGame.packageName, activity.nativeGame.name, activity.nativeGame.partner, "NotificationShortcutPageButton",
                            activity.gameId, 1);

                    // A false result means the installed app could not be launched, so the user is
                    // offered the install dialog instead.
                    if (!activity.installer.launchInstalledApp()) {
                        // Dialog texts come from ColorRegistry by key, and the source label
                        // matches the one given to the launcher.
                        new InstallDialog(activity, activity, ColorRegistry.lookupString("installDialogTitle"),
                                activity.nativeGame.name, activity.nativeGame.iconURL, activity.nativeGame.category, activity.nativeGame.extraText,
                                ColorRegistry.lookupString("installBtnText"),ColorRegistry.lookupString("downloadBigFileDialogText"),
                                ColorRegistry.lookupString("downloadBigFileDialogButtonText"),
                                activity.nativeGame, "NotificationShortcutPageButton").show();
                    }
                }else{
                    InitPostBuilder builder = new InitPostBuilder(activity);
                    // This path tags the launch as ShortcutScreen, unlike the native path's
                    // NotificationShortcutPageButton label.
                    StartActivity.startActivity(activity,
                    		builder.createLaunchIntent(activity.url, activity.gameName, activity.gameImage, activity.gameId, activity.partner, activity.orientation, true, false, activity.handlePosition,
                                    "ShortcutScreen", activity.dialogDelay, activity.destroyOnPause, activity.paddings, false)
                    );
                }
                break;
            default:
                // Reached for any action other than 0, for example action 1.
                StartActivity.startActivity(activity, new Intent(activity, AvatarActivity.class));
                break;
        }
    }
}
