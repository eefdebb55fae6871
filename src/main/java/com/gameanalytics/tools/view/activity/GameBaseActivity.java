/*
 * Base for game activities built on the game framework's AndroidApplication that adds a side menu
 * over the game once items are available. On the first onResume, unless
 * FlagHolder.INSTANCE.enabled is set, it inspects the first child of the content view and
 * registers an ItemsBroadcaster callback: GameMenuCallback for an ordinary view group,
 * ActivityListener for a GLSurfaceView. The static call* methods forward to private methods that
 * either register further SharedStateHolder callbacks or post work that builds a SideMenu and adds
 * its view to the decor view or to the GL view's parent. A menu is posted only when a theme config
 * is present and the item list is non-empty.
 */
package com.gameanalytics.tools.view.activity;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidApplication;

import app.tools.ItemsBroadcaster;
import app.tools.ActivityListener;
import app.tools.ThemeConfig;
import app.tools.ThemeListener;
import app.tools.SharedStateHolder;
import app.tools.NotificationTask2;
import app.tools.SideMenu;
import app.tools.ActivityResultHandler;
import app.tools.LayoutCallback;
import app.tools.FlagHolder;
import app.tools.GameMenuCallback;

import java.util.List;

public class GameBaseActivity extends AndroidApplication {

    private static final String TAG = "GameBaseActivity";
    /**
     * Set before any setup is tried, so later resumes skip it even if setup throws or the root
     * view is of neither kind.
     */
    private boolean isMenuCreated = false;
    /**
     * Holds the most recent menu from either path; each creation replaces the reference.
     */
    private SideMenu sideMenu;

    // Entry points used by the callback and task classes.
    public static void callPostCreateMenuOnMain(GameBaseActivity activity, List items, ViewGroup decorView, DisplayMetrics displayMetrics, ThemeConfig config) {
        activity.postCreateMenuOnMain(items, decorView, displayMetrics, config);
    }

    public static void callSetUpMenuInBackgroundTask(DisplayMetrics displayMetrics, ViewGroup decorView, GameBaseActivity activity, List items) {
        activity.setUpMenuInBackgroundTask(decorView, displayMetrics, items);
    }

    public static void callCreateSideMenu(GameBaseActivity activity, ThemeConfig config, ViewGroup decorView, DisplayMetrics displayMetrics) {
        activity.createSideMenu(config, decorView, displayMetrics);
    }

    public static void callBuildGlMenu(GLSurfaceView view, GameBaseActivity activity, List items) {
        activity.buildGlMenu(view, items);
    }

    public static void callPostGlMenuTask(GameBaseActivity activity, List items, GLSurfaceView view, ThemeConfig config) {
        activity.postGlMenuTask(items, view, config);
    }

    /**
     * Sizes the menu to the full display metrics and adds it on top of the decor view; any failure
     * is logged and the game runs without a menu.
     */
    private void createSideMenu(ThemeConfig config, ViewGroup decorView, DisplayMetrics displayMetrics) {
        try {
            sideMenu = new SideMenu(this, false, -1, "", "", config.color);
            View sideMenuView = sideMenu.createMenu(displayMetrics.widthPixels, displayMetrics.heightPixels);
            decorView.addView(sideMenuView);
        } catch (Exception e) {
            Log.e("GameBaseActivity", e.toString());
        }
    }

    /**
     * Posts NotificationTask2 with code 1 to the main thread only when config is non-null and
     * items is non-empty; otherwise nothing happens.
     */
    private void postCreateMenuOnMain(List items, ViewGroup decorView, DisplayMetrics displayMetrics, ThemeConfig config) {
        if (config != null) {
            if (items != null) {
                if (items.size() > 0) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.post(new NotificationTask2(this, config, decorView, displayMetrics,1));
                }
            }
        }

    }

    private void setUpMenuInBackgroundTask(ViewGroup decorView, DisplayMetrics displayMetrics, List items) {
        // Builds nothing itself; it registers a LayoutCallback carrying the view, metrics and
        // items with SharedStateHolder.
        SharedStateHolder.setCallback(new LayoutCallback(displayMetrics, decorView, this, items));
    }

    /**
     * The menu goes into the GL view's parent because a GLSurfaceView cannot hold child views; a
     * view with no parent gets no menu.
     */
    private void addGlSideMenu(GLSurfaceView view, ThemeConfig config, int width, int height) {
        try {
            sideMenu = new SideMenu(view.getContext(), false, -1, "", "", config.color);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.addView(sideMenu.createMenu(width, height));
            }

        } catch (Exception e) {
            Log.e("GameBaseActivity", e.toString());
        }
    }

    private void postGlMenuTask(List items, GLSurfaceView view, ThemeConfig config) {
        if (config != null) {
            if (items != null) {
                if (items.size() > 0) {
                    // Posted to the view, so it runs once the view is attached and the size is read
                    // then (a game resumed after the games arrived has not been laid out yet).
                    view.post(() -> addGlSideMenu(view, config, view.getWidth(), view.getHeight()));
                }
            }
        }
    }

    private void buildGlMenu(GLSurfaceView view, List items) {
        // A callback still waiting for the theme (the launcher's) is handed on, not dropped.
        ThemeListener waiting = SharedStateHolder.listener == null ? SharedStateHolder.callback : null;
        SharedStateHolder.setCallback(new ActivityResultHandler(view, this, items, waiting));
    }

    public GameBaseActivity() {
    }

    /**
     * The argument is ignored.
     */
    public GameBaseActivity(int i) {
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (!isMenuCreated) {
                if (!FlagHolder.INSTANCE.enabled) {
                    isMenuCreated = true;
                    ViewGroup gameViewGroup = findViewById(android.R.id.content);
                    // An empty content view yields null here and no callback is registered,
                    // although isMenuCreated is already true.
                    View rootView = gameViewGroup.getChildAt(0);
                    GLSurfaceView glSurfaceView;
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    if (rootView != null) {
                        // The ViewGroup test runs first; a GLSurfaceView is not a ViewGroup, so
                        // the two branches never overlap.
                        if (rootView instanceof ViewGroup) {
                            ViewGroup root = (ViewGroup) rootView;
                            Display display = getWindowManager().getDefaultDisplay();
                            display.getMetrics(displayMetrics);
                            ItemsBroadcaster.setCallback(new GameMenuCallback(this, root, displayMetrics));
                        } else if (rootView instanceof GLSurfaceView) {
                            glSurfaceView = (GLSurfaceView) rootView;
                            ItemsBroadcaster.setCallback(new ActivityListener(this,glSurfaceView,1));
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }


    }

}
