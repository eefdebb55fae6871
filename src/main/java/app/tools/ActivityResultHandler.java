package app.tools;

import android.opengl.GLSurfaceView;

import com.gameanalytics.tools.view.activity.GameBaseActivity;

import java.util.List;

/**
 * When a theme arrives, passes it with the captured activity, result list and GL view to
 * GameBaseActivity.postGlMenu.
 */
public final class ActivityResultHandler implements ThemeListener {

    public final GameBaseActivity activity;
    public final List results;
    public final GLSurfaceView glView;

    public ActivityResultHandler(GLSurfaceView glView, GameBaseActivity activity, List results) {
        this.activity = activity;
        this.results = results;
        this.glView = glView;
    }

    @Override
    public final void onThemeChanged(ThemeConfig theme) {
        GameBaseActivity.callPostGlMenuTask(this.activity, this.results, this.glView, theme);
    }
}
