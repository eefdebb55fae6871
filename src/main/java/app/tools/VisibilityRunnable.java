package app.tools;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int visibility;
    public final DialogView view;

    public VisibilityRunnable(DialogView dialogView, int i) {
        this.visibility = i;
        this.view = dialogView;
    }

    @Override
    public final void run() {
        // The field is a mode, not a View constant: 0 hides the view with GONE (8), and any other
        // value shows it with VISIBLE (0).
        switch (this.visibility) {
            case 0:
                this.view.setVisibility(View.GONE);
                return;
            default:
                this.view.setVisibility(View.VISIBLE);
                return;
        }
    }
}
