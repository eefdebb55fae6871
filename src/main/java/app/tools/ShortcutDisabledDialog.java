/*
 * A consent dialog whose accept action depends on action. With 0 it dismisses itself and finishes
 * only its activity. Any other value sends a DisabledShortcutLaunched event, dismisses, finishes
 * every activity in the task affinity and exits the process through Utils.exit.
 */
package app.tools;

import android.content.Context;
import android.util.Log;

import com.buongiorno.wrapper.util.Utils;
import com.gameanalytics.tools.view.activity.WGActivity;

public final class ShortcutDisabledDialog extends ConsentDialog {
    public final int action;
    public final WGActivity activity;

    public ShortcutDisabledDialog(WGActivity activity, Context context, String title, String btnText, int action) {
        super(context, title, btnText);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onAccept() {
        int action = this.action;
        WGActivity activity = this.activity;
        switch (action) {
            default:
                try {
                    Context ctx = activity.getApplicationContext();
                    // A failed event send is only logged, so the app still closes.
                    EventParamsBuilder builder = new EventParamsBuilder(this,ctx,"DisabledShortcutLaunched", 8);
                    builder.send();
                } catch (Exception e) {
                    Log.e("WGActivity", e.toString());
                }
                dismiss();
                activity.finishAffinity();
                Utils.exit(0);
                return;
            case 0:
                dismiss();
                activity.finish();
                return;
        }
    }
}
