package com.dalvatix.forest_match_premium;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvatix.forest_match_premium.scene.GameController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Starts MainActivity on the stand-in backend and drives it by frames and touches on its view. */
public final class GameTestSupport
{
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public GameTestSupport()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    public void frames(int count)
    {
        for (int i = 0; i < count; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    /** Runs frames until the scene type is reached and its fade-in is over. */
    public void waitForScene(int type)
    {
        for (int i = 0; i < 300 && GameController.getInstance().getSceneType() != type; i++) frames(1);
        frames(60);
    }

    /** A tap at a fraction of the view's size, as a finger would: down, one frame, up. */
    public void tap(float fx, float fy)
    {
        View v = activity.getGlView();
        float x = v.getWidth() * fx, y = v.getHeight() * fy;
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        frames(1);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 16, MotionEvent.ACTION_UP, x, y, 0));
        frames(2);
    }
}
