package app.tools;

import android.app.Activity;
import android.view.View;

import com.gameanalytics.tools.view.activity.AvatarActivity;

public final class AvatarClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public AvatarClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Activity activity = (AvatarActivity) this.target;
                activity.onBackPressed();
                return;
            case 1:
                ((AvatarActivity) this.target).avatarSelector.confirmSelection();
                return;
            default:
                DialogView dialogView = ((ContextHolder) ((WebErrorAdapter) this.target).boundary).winnerDialog;
                // When winnerDialog is unset, this path always ends in an exception, either from
                // the Preconditions call or from the throw null after it.
                if (dialogView == null) {
                    Preconditions.throwUninitializedPropertyAccessException("winnerDialog");
                    throw null;
                }
                dialogView.hide();
                return;
        }
    }
}
