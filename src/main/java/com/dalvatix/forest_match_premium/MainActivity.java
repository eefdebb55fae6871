/*
 * Android entry activity that prepares static game state, picks the UI language and starts the
 * libGDX renderer, then passes lifecycle events to the controller and audio. onCreate clears
 * singletons, stores the preferences, runs detectLanguage and last hands a GameRenderer to
 * initialize. onDestroy clears the same singletons, frees audio, fonts, shaders and textures, then
 * disposes the renderer. Each step sits in try/catch, so a failure is printed and the lifecycle
 * call still reaches super.
 */
package com.dalvatix.forest_match_premium;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;

import com.dalvatix.forest_match_premium.assets.AudioManager;
import com.dalvatix.forest_match_premium.assets.Fonts;
import com.dalvatix.forest_match_premium.assets.LifecycleHooks;
import com.dalvatix.forest_match_premium.assets.LocalizedStrings;
import com.dalvatix.forest_match_premium.assets.Shaders;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.dalvatix.forest_match_premium.core.Utils2;
import com.dalvatix.forest_match_premium.core.board.Board;
import com.dalvatix.forest_match_premium.core.board.Gem;
import com.dalvatix.forest_match_premium.core.level.ProgressTracker;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.dalvatix.forest_match_premium.overlay.OverlayManager;
import com.gameanalytics.tools.view.activity.GameBaseActivity;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class MainActivity extends GameBaseActivity
{
    private WeakReference<MainActivity> activityRef;
    private GameRenderer renderer;

    /**
     * On API 24 and up the first entry of the default LocaleList is used, below that the
     * resources' configuration locale; any exception yields "en".
     */
    private Locale getLocale(Context context)
    {
        try
        {
            if (Build.VERSION.SDK_INT >= 24) return LocaleList.getDefault().get(0);
            else return context.getResources().getConfiguration().locale;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return new Locale("en");
        }
    }

    /**
     * Frees shared resources in this order; an exception skips the remaining calls but is only
     * printed, so onDestroy still carries on.
     */
    private void releaseServices()
    {
        try
        {
            AudioManager.disposeAll();
            Fonts.dispose();
            Shaders.disposeShaders();

            LifecycleHooks.onStart();

            Textures.dispose();
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Nulls each static singleton so the next getInstance builds a fresh object; static fields
     * outlive an activity within the same process, which is why both onCreate and onDestroy call
     * this.
     */
    private void resetGameState()
    {
        try
        {
            GameController.reset();
            Board.reset();
            ProgressTracker.release();
            GameProgress.reset();
            OverlayManager.reset();
            Gem.resetInstance();
        }
        catch (Exception e) { e.printStackTrace(); }
    }

    /**
     * Accelerometer and compass are off and useGL30 is false, so the backend requests an OpenGL ES
     * 2.0 context.
     */
    private AndroidApplicationConfiguration createConfiguration()
    {
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.useAccelerometer = false;
        config.useCompass = false;
        config.useGL30 = false;
        return config;
    }

    /**
     * Maps the device language to LocalizedStrings.languageIndex, starting from 0 for any unlisted
     * language. Example: "de" gives 3; if the "language" preference already holds 5, then 5 is
     * used, and if the key is missing, 3 is stored. Any exception resets the index to 0.
     */
    private void detectLanguage()
    {
        try
        {
            LocalizedStrings.languageIndex = 0;

            String lang = getLocale(this).getLanguage();
            System.out.println(getLocale(this).getLanguage());

            String[] langCodes = new String[] {"ru", "tk", "uk", "ky", "kk", "be"};

            // Any of these six codes sets index 1; the later checks cannot override it because
            // their codes differ.
            for (String langCode : langCodes)
            {
                if (lang.equals(new Locale(langCode).getLanguage()))
                {
                    LocalizedStrings.languageIndex = 1;
                }
            }

            if (lang.equals(new Locale("de").getLanguage())) LocalizedStrings.languageIndex = 3;
            if (lang.equals(new Locale("es").getLanguage())) LocalizedStrings.languageIndex = 4;
            if (lang.equals(new Locale("fr").getLanguage())) LocalizedStrings.languageIndex = 5;
            if (lang.equals(new Locale("it").getLanguage())) LocalizedStrings.languageIndex = 6;
            if (lang.equals(new Locale("pt").getLanguage())) LocalizedStrings.languageIndex = 7;
            if (lang.equals(new Locale("hi").getLanguage())) LocalizedStrings.languageIndex = 2;

            // Если в настройках есть сохранённый язык — берём его; иначе сохраняем текущий
            int savedLang = Utils2.getPreferences().getInt("language", -1);
            if (savedLang != -1) LocalizedStrings.languageIndex = savedLang;
            else Utils2.getPreferences().edit().putInt("language", LocalizedStrings.languageIndex).apply();
        }
        catch (Exception e) { LocalizedStrings.languageIndex = 0; }
    }

    /**
     * initialize hands the renderer to the libGDX Android backend, which later calls its create
     * and render.
     */
    private void startRenderer()
    {
        renderer = new GameRenderer();
        initialize(renderer, createConfiguration());
    }

    @Override
    public void onBackPressed()
    {
        // When handleBack returns true the back press is consumed. When it returns false or throws,
        // the default handling runs.
        try { if (!GameController.getInstance().handleBack()) super.onBackPressed(); }
        catch (Exception e) { e.printStackTrace(); super.onBackPressed(); }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        System.out.println("Create");

        // Runs before anything reads a singleton, so a relaunch inside a live process starts from
        // empty state.
        resetGameState();

        activityRef = new WeakReference<>(this);

        // Must come before detectLanguage, which reads and writes these activity-private
        // preferences through Utils2.
        Utils2.setPreferences(getPreferences(0));

        detectLanguage();
        // Started last, after the preferences and language index are set.
        startRenderer();
    }

    @Override
    protected void onDestroy()
    {
        System.out.println("Destroy");

        try
        {
            // Singletons are dropped first, then shared resources freed, then the renderer's
            // batch.
            resetGameState();
            releaseServices();

            if (renderer != null) { renderer.dispose(); renderer = null; }

            System.out.println("Successfully destroyed");
        }
        catch (Exception e) { e.printStackTrace(); }

        // Kept outside the try so destruction always completes, even if cleanup threw.
        super.onDestroy();
    }

    @Override
    public void onPause()
    {
        System.out.println("Pause");

        try
        {
            // The controller is paused before the music, and super.onPause runs only after both.
            GameController.getInstance().onPause();
            AudioManager.pauseMusic();
        }
        catch (Exception e) { e.printStackTrace(); }

        super.onPause();
    }

    @Override
    protected void onResume()
    {
        // Here super runs first, then music resumes.
        super.onResume();

        System.out.println("Resume");

        try { AudioManager.resumeMusic(); }
        catch (Exception e) { e.printStackTrace(); }
    }

    @Override
    public void onStop()
    {
        System.out.println("Stop");

        // Music is paused again on stop; pauseMusic is reached from both onPause and onStop.
        try { AudioManager.pauseMusic(); }
        catch (Exception e) { e.printStackTrace(); }

        super.onStop();
    }
}
