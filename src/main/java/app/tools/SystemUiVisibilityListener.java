/*
 * Restores a stored set of system UI flags on a decor view each time a visibility change arrives
 * without the fullscreen bit.
 */
package app.tools;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    /**
     * Passed whole to setSystemUiVisibility, so it replaces whatever flags the decor view had
     * instead of merging with them.
     */
    public final int flags;
    public final Object target;
    public final int mode;

    public SystemUiVisibilityListener(Object target, int flags, int mode) {
        this.mode = mode;
        this.target = target;
        this.flags = flags;
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Once SYSTEM_UI_FLAG_FULLSCREEN clears, the stored flags are reapplied. Mode
        // 0 expects a Window and any other mode an Activity; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                // For example, a visibility of 0 triggers the reapply, while any value with
                // SYSTEM_UI_FLAG_FULLSCREEN (4) set is ignored.
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ((Window) this.target).getDecorView().setSystemUiVisibility(this.flags);
                    return;
                }
                return;
            default:
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ((Activity) this.target).getWindow().getDecorView().setSystemUiVisibility(this.flags);
                    return;
                }
                return;
        }
    }
}
