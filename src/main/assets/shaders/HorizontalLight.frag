// Loaded but not used by the game: a soft light band moving along x with u_dt.
#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
uniform float u_u1;
uniform float u_u2;
uniform float u_v1;
uniform float u_v2;

vec2 regionPos()
{
    return vec2((v_texCoords.x - u_u1) / (u_u2 - u_u1 + 0.00001),
                (v_texCoords.y - u_v1) / (u_v2 - u_v1 + 0.00001));
}
uniform float u_dt;

void main()
{
    vec4 c = texture2D(u_texture, v_texCoords) * v_color;
    vec2 p = regionPos();
    float band = 1.0 - smoothstep(0.0, 0.2, abs(p.x - fract(u_dt)));
    c.rgb = mix(c.rgb, vec3(1.0), band * 0.5);
    gl_FragColor = c;
}
