package app.tools;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.gameanalytics.tools.view.activity.GameBaseActivity;

import java.util.List;

/** Builds the side menu in a game whose content is a ViewGroup once the games arrive. */
public final class GameMenuCallback implements ItemsCallback {
    public final GameBaseActivity activity;
    public final ViewGroup root;
    public final DisplayMetrics metrics;

    public GameMenuCallback(GameBaseActivity activity, ViewGroup root, DisplayMetrics metrics) {
        this.activity = activity;
        this.root = root;
        this.metrics = metrics;
    }

    @Override
    public void onItemsChanged(List items) {
        GameBaseActivity.callSetUpMenuInBackgroundTask(metrics, root, activity, items);
    }
}
