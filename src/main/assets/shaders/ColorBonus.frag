// Colour bomb: the icon is tinted with a rainbow that scrolls with u_dt (0..1), and pulses.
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
    vec3 rainbow = 0.5 + 0.5 * cos(6.2831853 * (u_dt + p.x + p.y + vec3(0.0, 0.33, 0.67)));
    float pulse = 0.5 + 0.5 * sin(u_dt * 6.2831853);
    c.rgb = mix(c.rgb, rainbow, 0.55) * (0.85 + 0.3 * pulse);
    gl_FragColor = c;
}
