/*
 * Consent dialog whose accept action closes the app: it dismisses itself, finishes the activity
 * and the activities sharing its affinity, then calls Utils.exit(0). Modes 0 and 1 treat the
 * activity as an MWActivity and every other mode as a ShortcutActivity, so the activity passed in
 * must match the mode or the cast throws ClassCastException.
 */
package app.tools;

import android.content.Context;

import com.buongiorno.wrapper.util.Utils;
import com.gameanalytics.tools.view.activity.MWActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;

public final class ExitDialog extends ConsentDialog {

    public final android.app.Activity activity;
    public final int mode;

    public ExitDialog(android.app.Activity activity, Context context, String title, String buttonText,final int mode) {
        super(context,title,buttonText);
        this.mode = mode;
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void onAccept() {
        switch (mode) {
            case 0:
                dismiss();
                MWActivity sc = (MWActivity) activity;
                sc.finish();
                // finishAffinity also finishes the activities below this one in the task that
                // share its affinity.
                sc.finishAffinity();
                Utils.exit(0);
                break;
            case 1:
                dismiss();
                MWActivity activity = (MWActivity) this.activity;
                activity.finish();
                activity.finishAffinity();
                Utils.exit(0);
                break;
            default:
                dismiss();
                ShortcutActivity shortcutActivity = (ShortcutActivity) this.activity;
                shortcutActivity.finish();
                shortcutActivity.finishAffinity();
                Utils.exit(0);
        }
    }
}
