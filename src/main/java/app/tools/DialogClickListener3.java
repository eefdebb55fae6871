/*
 * Click handler for a ConsentDialog: every mType value dismisses the dialog if it is showing and
 * then calls onAccept, so the accept callback runs even when the dialog was already closed. mType
 * is stored but does not change the outcome.
 */
package app.tools;

import android.view.View;

public final class DialogClickListener3 implements View.OnClickListener {

    public final int mType;
    public final ConsentDialog mDialog;

    public DialogClickListener3(ConsentDialog dialog, int type) {
        mType = type;
        mDialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (mType) {
            case 0: {
                final ConsentDialog dialog = mDialog;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.onAccept();
                return;
            }
            default: {
                final ConsentDialog dialog = mDialog;
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog.onAccept();
            }
        }
    }

}
