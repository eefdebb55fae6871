/*
 * Animates a horizontal or vertical lightning shader, with a seed, speed and part size drawn at
 * random once per instance. Each update advances a phase wrapped to one 2π cycle and passes it,
 * the displacement texture unit and the random values to the shader.
 */
package com.dalvatix.forest_match_premium.effects;

import com.dalvatix.forest_match_premium.assets.Shaders;
import com.dalvatix.forest_match_premium.atlas.Textures;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

public class ParticleEffect extends ShaderEffect
{
    private float time;
    private float partSize;
    private float speed;
    private float randomSeed;

    public ParticleEffect(boolean horizontalShader)
    {
        setShader((horizontalShader) ? Shaders.horizontalLightningShader : Shaders.verticalLightningShader);
        randomSeed = (float)Math.random();
        // Speed falls in [0.015, 0.03) per update and part size in [0.05, 0.15).
        speed = 0.015f + (float)Math.random() * 0.015f;
        partSize = 0.05f + (float)Math.random() * 0.1f;
    }

    @Override
    public void update()
    {
        time += speed;
        if (time >= Math.PI * 2)
            time -= Math.PI * 2;

        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE1);
        Textures.displacementTexture.bind();
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);

        setFloat("u_dt", time);
        setFloat("u_random", randomSeed);
        setFloat("u_part_size", partSize);
        setInt("u_texture_disp",1);
    }
}
