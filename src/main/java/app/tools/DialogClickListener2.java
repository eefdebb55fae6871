/*
 * Click listener for a LeaveDialog button whose mode picks the action: mode 0 closes the dialog
 * and finishes the dialog's activity, and any other mode only dismisses the dialog.
 */
package app.tools;

import android.view.View;

import com.gameanalytics.tools.view.activity.WGActivity;

public final class DialogClickListener2 implements View.OnClickListener {

    public final LeaveDialog dialog;
    public final int mode;

    public DialogClickListener2(LeaveDialog dialog,final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 1:
                if (dialog.isShowing()) dialog.dismiss();
                dialog.dismiss();
                break;
            default:
                if (dialog.isShowing()) dialog.dismiss();
                dialog.dismiss();
                break;
            case 0:
                if (dialog.isShowing()) dialog.dismiss();
                WGActivity activity = dialog.activity;
                // Passing null to removeCallbacksAndMessages drops every pending callback and
                // message on the activity's handler before it finishes.
                if (activity.handler != null) activity.handler.removeCallbacksAndMessages(null);
                // The activity's finishing flag is read before finish() runs, and onBackPressed on
                // the dialog follows only when that flag was false.
                boolean finishing = activity.finishing;
                activity.finish();
                if (!finishing) dialog.onBackPressed();
        }
    }
}
