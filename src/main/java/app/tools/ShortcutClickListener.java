package app.tools;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.AvatarActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;

/**
 * Action 0 launches or offers to install a game; any other action opens AvatarActivity.
 */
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
                // Without r, the click falls back to a launch intent built from the activity's
                // fields.
                if(activity.r!=null)
                {
                    // The new launcher replaces any earlier one held in s.
                    activity.s = new WebGameLauncher(activity, activity.r.packageName, activity.r.url, activity.r.type, activity.r.name, activity.r.gameId, "NotificationShortcutPageButton",
                            activity.h, 1);

                    // When the launch fails, an install dialog is shown with the same source tag.
                    if (!activity.s.tryLaunch()) {
                        new InstallDialog(activity, activity, LocalizedStrings.get("installDialogTitle"),
                                activity.r.name, activity.r.description, activity.r.imageUrl, activity.r.size,
                                LocalizedStrings.get("installBtnText"),LocalizedStrings.get("downloadBigFileDialogText"),
                                LocalizedStrings.get("downloadBigFileDialogButtonText"),
                                activity.r, "NotificationShortcutPageButton").show();
                    }
                }else{
                    InitPostBuilder builder = new InitPostBuilder(activity);
                    // "ShortcutScreen" is passed as the source name.
                    StartActivity.startActivity((Context) activity,
                    		builder.createLaunchIntent(activity.c, activity.d, activity.f, activity.h, activity.m, activity.p, true, false, activity.i,
                                    "ShortcutScreen", activity.j, activity.k, activity.n, false)
                    );
                }
                break;
            default:
                StartActivity.startActivity((Context) activity, new Intent(activity, AvatarActivity.class));
                break;
        }
    }
}
