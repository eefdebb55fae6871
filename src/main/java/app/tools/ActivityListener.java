/*
 * Handles two callbacks by running UI work on the main thread, with the held activity and view
 * cast to the concrete types each path needs. A shortcut event posts an AvatarButtonTask for that
 * shortcut into the layout. An items change depends on the mode: mode 1 passes the items to
 * GameBaseActivity.callBuildGlMenu with the view as a GLSurfaceView, and any other mode reads
 * display metrics and, when the shared ThemeConfig allows it, posts an ImageLoadTask. The mode
 * given at construction must match the activity and view types, or the casts throw
 * ClassCastException.
 */
package app.tools;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gameanalytics.tools.view.activity.AvatarActivity;
import com.gameanalytics.tools.view.activity.GameBaseActivity;
import com.gameanalytics.tools.view.activity.WGActivity;

import java.util.List;

public final class ActivityListener implements ShortcutListener, ItemsCallback {

    public final int mode;
    public final Activity activity;
    public final View view;

    public ActivityListener(Activity activity, View view, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onShortcutEvent(Shortcut shortcut) {
        // The casts run before the null check, so even a null shortcut throws ClassCastException
        // when the activity or view has another type.
        AvatarActivity avatarActivity = (AvatarActivity) activity;
        RelativeLayout layout = (RelativeLayout) view;
        if (shortcut != null) {
            // Posting to the main looper keeps the view change on the UI thread whatever thread
            // raised the event.
            new Handler(Looper.getMainLooper()).post(new AvatarButtonTask(avatarActivity, shortcut, layout, 0));
        }
    }

    @Override
    public void onItemsChanged(List items) {
        switch (mode) {
            case 1:
                GameBaseActivity.callBuildGlMenu((GLSurfaceView) view, (GameBaseActivity) activity, items);
                break;
            default:
                WGActivity wgActivity = (WGActivity) activity;
                FrameLayout layout = (FrameLayout) view;
                DisplayMetrics metrics = new DisplayMetrics();
                WindowManager windowManager = (WindowManager) wgActivity.getSystemService(Context.WINDOW_SERVICE);
                // With no window manager the metrics keep the values of a freshly built
                // DisplayMetrics and are still passed on.
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(metrics);
                }
                ThemeConfig config = SharedStateHolder.listener;
                // showSideMenuInWebGames and not disableSideMenu
                if (config != null && config.flagged && !config.enabled && items != null) {
                    try {
                        // An empty list posts nothing, and a null list skips this block through
                        // the check above.
                        if (items.size() > 0) {
                            new Handler(Looper.getMainLooper()).post(new ImageLoadTask(wgActivity, layout, metrics, 6));
                        }
                    } catch (Exception e) {
                        // A failure here is logged rather than thrown, so the callback always
                        // returns normally.
                        Log.e("WGActivity", e.toString());
                    }
                }
                break;
        }
    }
}
