package app.tools;

import android.app.Dialog;
import android.view.View;

/**
 * A wrapper that implements View.OnClickListener around a Dialog object to allow the listener to dismiss the
 * dialog when the listener is invoked by a user performing a click action.
 */
public final class DismissClickListener implements View.OnClickListener {
    public final int action;
    public final WebViewDialog dialog;

    public DismissClickListener(WebViewDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Every action value dismisses the dialog, so callers may pass any int.
        switch (this.action) {
            case 0:
                this.dialog.dismiss();
                break;
            default:
                this.dialog.dismiss();
                break;
        }
    }
}
