/*
 * Drives the gem lightning shader with a phase that grows by a fixed step on each update.
 */
package com.dalvatix.forest_match_premium.effects;

import com.dalvatix.forest_match_premium.assets.Shaders;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

//Time parametr effect

public class TimedEffect extends ShaderEffect
{
    private float time;
    private float speed;

    public TimedEffect(float speed)
    {
        setShader(Shaders.gemLightningShader);
        this.speed = speed;
    }

    @Override
    public void update()
    {
        // Binds the displacement texture on unit 1, which matches u_texture_disp, then makes unit
        // 0 active again.
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        Textures.displacementTexture.bind();
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        time += speed;
        // For example, 6.28 plus a step of 0.01 gives 6.29, which is past 2π and wraps to about
        // 0.0068.
        if (time >= Math.PI * 2)
            time -= Math.PI * 2;

        setFloat("u_dt", time);
        setInt("u_texture_disp",1);
    }
}
