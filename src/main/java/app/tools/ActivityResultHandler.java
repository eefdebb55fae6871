package app.tools;

import android.opengl.GLSurfaceView;

import com.gameanalytics.tools.view.activity.GameBaseActivity;

import java.util.List;

/**
 * When a theme arrives, passes it with the captured activity, result list and GL view to
 * GameBaseActivity.postGlMenu, after the callback it replaced (if any) has run.
 */
public final class ActivityResultHandler implements ThemeListener {

    public final GameBaseActivity activity;
    public final List results;
    public final GLSurfaceView glView;
    public final ThemeListener earlier;

    public ActivityResultHandler(GLSurfaceView glView, GameBaseActivity activity, List results, ThemeListener earlier) {
        this.earlier = earlier;
        this.activity = activity;
        this.results = results;
        this.glView = glView;
    }

    @Override
    public final void onThemeChanged(ThemeConfig theme) {
        if (this.earlier != null) {
            this.earlier.onThemeChanged(theme);
        }
        GameBaseActivity.callPostGlMenuTask(this.activity, this.results, this.glView, theme);
    }
}
