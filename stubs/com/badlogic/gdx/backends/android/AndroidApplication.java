/*
 * Stand-in for libGDX's Android backend (gdx-backend-android): a device's GL surface and renderer are not
 * rebuilt. The activity shows a GLSurfaceView that draws no pixels, points Gdx at plain stand-ins (a GL20
 * that only hands out ids, libGDX's headless files, audio and graphics sized to the view), calls create()
 * once the view is laid out, render() once a frame on the main looper while resumed, and pause(),
 * resume() and dispose() with the activity. Touches on the view feed Gdx.input; Gdx.app.exit() finishes
 * the activity.
 */
package com.badlogic.gdx.backends.android;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.ApplicationLogger;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.backends.headless.HeadlessPreferences;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Clipboard;
import com.badlogic.gdx.utils.GdxNativesLoader;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs one libGDX listener on a plain activity, as the header above describes, but does less than
 * libGDX's Android backend: the configuration is ignored, networking and clipboard are absent,
 * preferences live in headless files, and touch input follows a single finger.
 */
public class AndroidApplication extends Activity implements Application
{
    private static final long FRAME_MILLIS = 16;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Array<Runnable> runnables = new Array<>();
    private final Array<LifecycleListener> lifecycleListeners = new Array<>();
    private ApplicationListener listener;
    private GLSurfaceView view;
    private ViewGraphics graphics;
    private ViewInput input;
    private Files files;
    private Audio audio;
    private boolean created, resumed, firstResume = true;
    private int logLevel = LOG_INFO;
    private ApplicationLogger logger;

    private final Runnable frame = new Runnable()
    {
        @Override
        public void run()
        {
            if (!resumed || isFinishing()) return;
            renderFrame();
            if (resumed) handler.postDelayed(this, FRAME_MILLIS);
        }
    };

    /**
     * The configuration argument is never read, unlike libGDX, which applies its fields
     * (accelerometer, compass, GL30) while initializing.
     */
    public void initialize(ApplicationListener listener, AndroidApplicationConfiguration config)
    {
        GdxNativesLoader.load();
        this.listener = listener;
        view = new GLSurfaceView(this);
        graphics = new ViewGraphics();
        input = new ViewInput();
        files = new HeadlessFiles();
        audio = new MockAudio();
        view.setOnTouchListener((v, event) -> input.onTouch(event));
        setContentView(view);
        setGdx();
    }

    private void setGdx()
    {
        Gdx.app = this;
        Gdx.graphics = graphics;
        Gdx.input = input;
        Gdx.files = files;
        Gdx.audio = audio;
        Gdx.gl = Gdx.gl20 = graphics.getGL20();
        Gdx.gl30 = null;
    }

    private void renderFrame()
    {
        if (!created)
        {
            if (view.getWidth() <= 0 || view.getHeight() <= 0) return;
            created = true;
            graphics.tick();
            listener.create();
            listener.resize(view.getWidth(), view.getHeight());
            return;
        }
        graphics.tick();
        input.beginFrame();
        Array<Runnable> pending;
        synchronized (runnables)
        {
            pending = new Array<>(runnables);
            runnables.clear();
        }
        for (Runnable r : pending) r.run();
        listener.render();
    }

    /** The GL surface that stands for the device's; it draws nothing. */
    public GLSurfaceView getGlView()
    {
        return view;
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if (listener == null) return;
        setGdx();
        resumed = true;
        if (!firstResume && created)
        {
            for (LifecycleListener l : lifecycleListeners) l.resume();
            listener.resume();
        }
        firstResume = false;
        handler.removeCallbacks(frame);
        handler.post(frame);
    }

    @Override
    protected void onPause()
    {
        if (listener != null && resumed)
        {
            resumed = false;
            handler.removeCallbacks(frame);
            if (created)
            {
                for (LifecycleListener l : lifecycleListeners) l.pause();
                listener.pause();
            }
        }
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        handler.removeCallbacks(frame);
        if (listener != null && created)
        {
            for (LifecycleListener l : lifecycleListeners) l.dispose();
            listener.dispose();
        }
        super.onDestroy();
    }

    @Override public ApplicationListener getApplicationListener() { return listener; }
    @Override public Graphics getGraphics() { return graphics; }
    @Override public Audio getAudio() { return audio; }
    @Override public Input getInput() { return input; }
    @Override public Files getFiles() { return files; }
    /**
     * libGDX on Android hands out a working Net here; this stub returns null, and getClipboard
     * below does the same instead of giving the Android clipboard.
     */
    @Override public Net getNet() { return null; }

    /**
     * Messages go straight to Android's Log; a logger given to setApplicationLogger is stored but
     * never used, unlike libGDX, which sends these calls through it.
     */
    @Override public void log(String tag, String message) { if (logLevel >= LOG_INFO) Log.i(tag, message); }
    @Override public void log(String tag, String message, Throwable t) { if (logLevel >= LOG_INFO) Log.i(tag, message, t); }
    @Override public void error(String tag, String message) { if (logLevel >= LOG_ERROR) Log.e(tag, message); }
    @Override public void error(String tag, String message, Throwable t) { if (logLevel >= LOG_ERROR) Log.e(tag, message, t); }
    @Override public void debug(String tag, String message) { if (logLevel >= LOG_DEBUG) Log.d(tag, message); }
    @Override public void debug(String tag, String message, Throwable t) { if (logLevel >= LOG_DEBUG) Log.d(tag, message, t); }
    @Override public void setLogLevel(int logLevel) { this.logLevel = logLevel; }
    @Override public int getLogLevel() { return logLevel; }
    @Override public void setApplicationLogger(ApplicationLogger logger) { this.logger = logger; }
    @Override public ApplicationLogger getApplicationLogger() { return logger; }

    @Override public ApplicationType getType() { return ApplicationType.Android; }
    @Override public int getVersion() { return android.os.Build.VERSION.SDK_INT; }
    @Override public long getJavaHeap() { return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory(); }
    /**
     * libGDX reports the native heap in use; this stub always returns 0.
     */
    @Override public long getNativeHeap() { return 0; }
    /**
     * Each call builds new headless preferences backed by a file in the activity's files folder,
     * where libGDX on Android uses the SharedPreferences of that name.
     */
    @Override public Preferences getPreferences(String name) { return new HeadlessPreferences(name, getFilesDir().getPath()); }
    @Override public Clipboard getClipboard() { return null; }

    @Override
    public void postRunnable(Runnable runnable)
    {
        synchronized (runnables) { runnables.add(runnable); }
    }

    @Override
    public void exit()
    {
        handler.post(this::finish);
    }

    @Override public void addLifecycleListener(LifecycleListener l) { lifecycleListeners.add(l); }
    @Override public void removeLifecycleListener(LifecycleListener l) { lifecycleListeners.removeValue(l, true); }

    /** Graphics sized to the view, with frame times from the (test-controllable) uptime clock. */
    private class ViewGraphics extends MockGraphics
    {
        private final GL20 gl = newGl();
        private long last = -1, frames;
        private float delta;

        void tick()
        {
            long now = SystemClock.uptimeMillis();
            delta = last < 0 ? 0 : (now - last) / 1000f;
            last = now;
            frames++;
        }

        @Override public int getWidth() { return view.getWidth(); }
        @Override public int getHeight() { return view.getHeight(); }
        @Override public int getBackBufferWidth() { return view.getWidth(); }
        @Override public int getBackBufferHeight() { return view.getHeight(); }
        @Override public float getDeltaTime() { return delta; }
        @Override public long getFrameId() { return frames; }
        @Override public GL20 getGL20() { return gl; }
    }

    /** Touch state read from the view's motion events; "just touched" lasts for the frame after a down. */
    private static class ViewInput extends MockInput
    {
        private int x, y;
        private boolean touched, downPending, justTouched;

        boolean onTouch(MotionEvent event)
        {
            x = (int) event.getX();
            y = (int) event.getY();
            switch (event.getActionMasked())
            {
                case MotionEvent.ACTION_DOWN: touched = true; downPending = true; break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: touched = false; break;
                default: break;
            }
            return true;
        }

        void beginFrame()
        {
            justTouched = downPending;
            downPending = false;
        }

        @Override public int getX() { return x; }
        @Override public int getY() { return y; }
        /**
         * Only pointer 0 is tracked: other pointers read 0 and are never touched, whereas libGDX's
         * Android input follows several fingers at once.
         */
        @Override public int getX(int pointer) { return pointer == 0 ? x : 0; }
        @Override public int getY(int pointer) { return pointer == 0 ? y : 0; }
        @Override public boolean isTouched() { return touched; }
        @Override public boolean isTouched(int pointer) { return pointer == 0 && touched; }
        @Override public boolean justTouched() { return justTouched; }
    }

    /** A GL20 that draws nothing: fresh ids, successful compile and link, no active uniforms or attributes. */
    private static GL20 newGl()
    {
        AtomicInteger ids = new AtomicInteger();
        return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] {GL20.class}, (proxy, method, args) ->
        {
            String name = method.getName();
            if (name.equals("hashCode")) return System.identityHashCode(proxy);
            if (name.equals("equals")) return proxy == args[0];
            if (name.equals("toString")) return "GL20 stand-in";
            if (name.startsWith("glGen") || name.startsWith("glCreate"))
            {
                if (method.getReturnType() == int.class) return ids.incrementAndGet();
                if (args.length >= 2 && args[1] instanceof IntBuffer)
                {
                    IntBuffer buffer = (IntBuffer) args[1];
                    for (int i = 0; i < (Integer) args[0]; i++) buffer.put(buffer.position() + i, ids.incrementAndGet());
                }
                return null;
            }
            if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer)
            {
                int pname = (Integer) args[1];
                boolean count = pname == GL20.GL_ACTIVE_ATTRIBUTES || pname == GL20.GL_ACTIVE_UNIFORMS;
                ((IntBuffer) args[2]).put(((IntBuffer) args[2]).position(), count ? 0 : 1);
                return null;
            }
            if (name.equals("glGetIntegerv") && args[1] instanceof IntBuffer)
            {
                ((IntBuffer) args[1]).put(((IntBuffer) args[1]).position(), 4096);
                return null;
            }
            Class<?> type = method.getReturnType();
            if (type == String.class) return "";
            if (type == boolean.class) return false;
            if (type == int.class) return 0;
            if (type == float.class) return 0f;
            if (type == long.class) return 0L;
            return null;
        });
    }
}
