// Shine on buttons, stars and webs: a bright diagonal stripe sweeps across the region.
// u_dt runs 0..2pi; u_texture_disp (unit 1) modulates the stripe strength.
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
uniform sampler2D u_texture_disp;

void main()
{
    vec4 c = texture2D(u_texture, v_texCoords) * v_color;
    vec2 p = regionPos();
    float disp = texture2D(u_texture_disp, fract(p + vec2(u_dt / 6.2831853, 0.0))).r;
    float pos = u_dt / 6.2831853 * 1.6 - 0.3;
    float stripe = 1.0 - smoothstep(0.0, 0.12, abs((p.x + p.y) * 0.5 - pos));
    c.rgb = mix(c.rgb, vec3(1.0), stripe * 0.6 * (0.5 + disp));
    gl_FragColor = c;
}
