/*
 * Handles shortcut events for an avatar screen by posting each non-null event to the main thread
 * as a ProfileStatsRunnable for the target activity.
 */
package app.tools;

import android.os.Handler;
import android.os.Looper;

import com.gameanalytics.tools.view.activity.AvatarActivity;

public final class AvatarCallback implements ShortcutListener {

    public final int index;
    public final Object target;

    public AvatarCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onShortcutEvent(Shortcut event) {
        AvatarActivity activity = (AvatarActivity) this.target;
        // getClass() throws NullPointerException when target is null, so a missing activity fails
        // here.
        activity.getClass();
        if (event != null) {
            new Handler(Looper.getMainLooper()).post(new ProfileStatsRunnable(activity, event, 0));
        }
    }
}
