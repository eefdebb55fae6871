/*
 * Runnable that sets a DialogView to GONE in mode 0 and to VISIBLE in any other mode.
 */
package app.tools;

import android.view.View;

public final class VisibilityRunnable implements Runnable {
    public final int mode;
    public final DialogView view;

    public VisibilityRunnable(DialogView view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // GONE also frees the view's layout space, unlike INVISIBLE.
                this.view.setVisibility(View.GONE);
                return;
            default:
                this.view.setVisibility(View.VISIBLE);
                return;
        }
    }
}
