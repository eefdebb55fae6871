/*
 * Click handler for a PromoDialog that dismisses it and then starts its callback timer when one is
 * set.
 */
package app.tools;

import android.view.View;

public final class DismissClickListener2 implements View.OnClickListener {
    public final PromoDialog dialog;
    public final int mode;

    public DismissClickListener2(PromoDialog promoDialog, int mode) {
        this.mode = mode;
        this.dialog = promoDialog;
    }

    @Override
    public final void onClick(View view) {
        // Mode 0 and every other mode run identical steps, so the mode value does not change the
        // result.
        switch (this.mode) {
            case 0:
                PromoDialog promoDialog = this.dialog;
                // The dialog is dismissed before the timer starts, and a null callback just skips
                // the timer.
                promoDialog.dismiss();
                AutoCloseTimer autoCloseTimer = promoDialog.callback;
                if (autoCloseTimer != null) {
                    autoCloseTimer.startTimer();
                    return;
                }
                return;
            default:
                PromoDialog promoDialog2 = this.dialog;
                promoDialog2.dismiss();
                AutoCloseTimer autoCloseTimer2 = promoDialog2.callback;
                if (autoCloseTimer2 != null) {
                    autoCloseTimer2.startTimer();
                    return;
                }
                return;
        }
    }
}
