package com.dalvatix.forest_match_premium;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dalvatix.forest_match_premium.nodes.Node;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.dalvatix.forest_match_premium.scene.BaseScene;
import com.dalvatix.forest_match_premium.scene.GameController;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Starts MainActivity on the stand-in backend and drives it as a player would: frames, touches on its
 * view (in the game's y-down pixels) and the Back key. Reads game state through reflection only.
 */
public final class GameTestSupport
{
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    public GameTestSupport()
    {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        waitForScene(3);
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

    public int sceneType()
    {
        return GameController.getInstance().getSceneType();
    }

    public BaseScene scene()
    {
        return get(GameController.getInstance(), "currentScene");
    }

    /** Open overlay panels, newest first. */
    public List<Node> overlays()
    {
        return get(OverlayManager.getInstance(), "overlays");
    }

    /** The newest open overlay panel, or null. */
    public Node topOverlay()
    {
        List<Node> open = overlays();
        return open.isEmpty() ? null : open.get(0);
    }

    private void touch(int action, float x, float y)
    {
        long t = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        activity.getGlView().dispatchTouchEvent(event);
        event.recycle();
    }

    /** A tap at a point in pixels: down, one frame, up, then a few frames for the result. */
    public void tapAt(float x, float y)
    {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(1);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(3);
    }

    public void tap(Node node)
    {
        tapAt(node.getCenterX(), node.getCenterY());
    }

    /** Presses, moves in steps over some frames, and lifts, as a swipe. */
    public void drag(float x1, float y1, float x2, float y2)
    {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        frames(1);
        for (int i = 1; i <= 8; i++)
        {
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 8, y1 + (y2 - y1) * i / 8);
            frames(1);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(3);
    }

    public void back()
    {
        activity.onBackPressed();
        frames(3);
    }

    /** A field of the object or one of its superclasses, read by reflection. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String name)
    {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(target);
            }
            catch (NoSuchFieldException e) { continue; }
            catch (IllegalAccessException e) { throw new AssertionError(e); }
        }
        throw new AssertionError("no field " + name + " in " + target.getClass());
    }
}
