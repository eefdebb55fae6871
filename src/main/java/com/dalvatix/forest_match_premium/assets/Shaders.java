/*
 * Loads eleven shader programs into shared static fields and releases them again. Each custom
 * program pairs a .vert file and a .frag file with the same base name under shaders/, while the
 * default program comes from SpriteBatch. disposeShaders checks each field for null and then
 * clears it, so it does nothing for fields that were never loaded or already released.
 */
package com.dalvatix.forest_match_premium.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class Shaders
{
    public static ShaderProgram defaultShader;
    public static ShaderProgram horizontalLightShader;
    public static ShaderProgram colorBonusShader;
    public static ShaderProgram splashBonusShader;
    public static ShaderProgram gemLightningShader;
    public static ShaderProgram horizontalBonusShader;
    public static ShaderProgram verticalBonusShader;
    public static ShaderProgram horizontalLightningShader;
    public static ShaderProgram verticalLightningShader;
    public static ShaderProgram horizontalAppearingShader;
    public static ShaderProgram testShader;

    /**
     * One base name gives both paths; for example, "GemLightning" reads shaders/GemLightning.vert
     * and shaders/GemLightning.frag.
     */
    private static ShaderProgram createShader(String name)
    {
        return new ShaderProgram(Gdx.files.internal("shaders/" + name + ".vert"), Gdx.files.internal("shaders/" + name + ".frag"));
    }

    /**
     * Covers the same eleven fields that loadShaders sets, so every program loaded there is
     * released here.
     */
    public static void disposeShaders()
    {
        if (defaultShader != null)
            defaultShader.dispose();
        defaultShader = null;

        if (horizontalBonusShader != null)
            horizontalBonusShader.dispose();
        horizontalBonusShader = null;

        if (horizontalLightShader != null)
            horizontalLightShader.dispose();
        horizontalLightShader = null;

        if (verticalBonusShader != null)
            verticalBonusShader.dispose();
        verticalBonusShader = null;

        if (splashBonusShader != null)
            splashBonusShader.dispose();
        splashBonusShader = null;

        if (colorBonusShader != null)
            colorBonusShader.dispose();
        colorBonusShader = null;

        if (gemLightningShader != null)
            gemLightningShader.dispose();
        gemLightningShader = null;

        if (horizontalAppearingShader != null)
            horizontalAppearingShader.dispose();
        horizontalAppearingShader = null;

        if (horizontalLightningShader != null)
            horizontalLightningShader.dispose();
        horizontalLightningShader = null;

        if (verticalLightningShader != null)
            verticalLightningShader.dispose();
        verticalLightningShader = null;

        if (testShader != null)
            testShader.dispose();
        testShader = null;
    }

    /**
     * Each field is overwritten without releasing what it held, so programs from an earlier load
     * are freed only if disposeShaders runs first.
     */
    public static void loadShaders()
    {
        // Built in code rather than read from files, so it has no files under shaders/.
        defaultShader = SpriteBatch.createDefaultShader();
        horizontalBonusShader = createShader("HorizontalBonus");
        horizontalLightShader = createShader("HorizontalLight");
        verticalBonusShader = createShader("VerticalBonus");
        splashBonusShader = createShader("SplashBonus");
        colorBonusShader = createShader("ColorBonus");
        gemLightningShader = createShader("GemLightning");
        horizontalAppearingShader = createShader("HorizontalAppearing");
        horizontalLightningShader = createShader("HorizontalLightning");
        verticalLightningShader = createShader("VerticalLightning");
        testShader = createShader("TestShader");
    }
}
