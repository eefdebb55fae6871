// Loaded but not used by the game: reveals the region from left to right as u_dt goes 0..1
// (u_dt left unset, i.e. 0, shows the whole region).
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
    float edge = u_dt > 0.0 ? u_dt : 1.0;
    c.a *= 1.0 - smoothstep(edge - 0.05, edge, p.x);
    gl_FragColor = c;
}
