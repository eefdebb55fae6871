package app.tools;

import android.app.Activity;
import android.view.View;
import android.view.Window;

public final class SystemUiVisibilityListener implements View.OnSystemUiVisibilityChangeListener {
    public final int flags;
    public final Object target;
    public final int mode;

    public SystemUiVisibilityListener(Object obj, int i, int i2) {
        this.mode = i2;
        this.target = obj;
        this.flags = i;
    }

    @Override
    public final void onSystemUiVisibilityChange(int i) {
        // Once SYSTEM_UI_FLAG_FULLSCREEN clears, the stored flags are reapplied. Mode
        // 0 expects a Window and any other mode an Activity; a mismatch throws ClassCastException.
        switch (this.mode) {
            case 0:
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ((Window) this.target).getDecorView().setSystemUiVisibility(this.flags);
                    return;
                }
                return;
            default:
                if ((i & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ((Activity) this.target).getWindow().getDecorView().setSystemUiVisibility(this.flags);
                    return;
                }
                return;
        }
    }
}
