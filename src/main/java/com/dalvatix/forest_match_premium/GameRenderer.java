package com.dalvatix.forest_match_premium;

import com.dalvatix.forest_match_premium.assets.AssetLoader;
import com.dalvatix.forest_match_premium.core.GameConfig;
import com.dalvatix.forest_match_premium.core.TouchInput;
import com.dalvatix.forest_match_premium.core.progress.GameProgress;
import com.dalvatix.forest_match_premium.scene.GameController;
import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

/**
 * Engine callbacks for the game: create sets up once, render runs once per frame.
 */
public class GameRenderer extends ApplicationAdapter
{
    private SpriteBatch batch;

    long startTime = 0;

    private void configureGraphics()
    {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        batch = new SpriteBatch();
        Gdx.graphics.setContinuousRendering(true);
        GameConfig.screenWidth = Gdx.graphics.getWidth();
        GameConfig.screenHeight = Gdx.graphics.getHeight();
    }

    /**
     * The reading is multiplied by 60: 1/60 gives 1.0, 1/30 gives 2.0. The result is clamped to
     * 0.5..20.
     */
    private void updateTimeScale()
    {
        GameConfig.timeScale = Gdx.graphics.getDeltaTime() * 60f;
        if (GameConfig.timeScale < 0.5f) GameConfig.timeScale = 0.5f;
        if (GameConfig.timeScale > 20f) GameConfig.timeScale = 20f;
    }

    @Override
    public void create()
    {
        configureGraphics();
        AssetLoader.loadAll();
        // Progress loads before the first scene is set, because unlock checks read GameProgress.
        GameProgress.getInstance().load();
        GameController.getInstance().setScene(3);
    }

    @Override
    public void render()
    {
        // State advances before clearing, so the frame draws this tick's state. Drawing happens
        // only between batch.begin() and batch.end().
        updateTimeScale();
        TouchInput.update();
        GameController.getInstance().update();

        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        batch.begin();

        GameController.getInstance().render(batch);

        batch.end();
    }

    @Override
    public void dispose()
    {
        // MainActivity.onDestroy and the backend both call this, so the batch is released once.
        if (batch != null) batch.dispose();
        batch = null;
    }
}
