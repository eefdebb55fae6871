/*
 * Base for effects that hold one shader program and write named uniforms into it. GL uniform calls
 * target the program in use, so update must run while this shader is bound.
 */
package com.dalvatix.forest_match_premium.effects;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public abstract class ShaderEffect
{
    private ShaderProgram shader = null;

    public ShaderProgram getShader()
    {
        return shader;
    }

    protected void setShader(ShaderProgram shader)
    {
        this.shader = shader;
    }

    protected void setFloat(String name, float value)
    {
        shader.setUniformf(shader.getUniformLocation(name), value);
    }

    protected void setInt(String name, int value)
    {
        shader.setUniformi(shader.getUniformLocation(name), value);
    }

    public abstract void update();
}
