/*
 * Click handler for a PrizeDialog button. With type 0 it builds an intent for CGActivity from the
 * dialog's context, starts it through StartActivity and then dismisses the dialog. Any other type
 * only dismisses the dialog.
 */
package app.tools;

import android.content.Intent;
import android.view.View;

import com.buongiorno.wrapper.StartActivity;
import com.gameanalytics.tools.view.activity.CGActivity;

public final class DialogClickListener implements View.OnClickListener {
  /** dialog field */
  public final PrizeDialog dialog;
  
  /**
   * Selects the branch in onClick; only 0 launches an activity.
   */
  public final int type;
  
  public DialogClickListener(PrizeDialog prizeDialog, int type) {
    this.type = type;
    this.dialog = prizeDialog;
  }
  
  @Override
  public final void onClick(View view) {
    switch (type) {
      case 0:
        Intent intent = new Intent(dialog.getContext(), CGActivity.class);
        StartActivity.startActivity(dialog.getContext(), intent);
        // The dialog is dismissed after the start call, so both branches leave it closed.
        dialog.dismiss();
        break;

      default:
        dialog.dismiss();
        break;
    }
  }
}
