// Line-clear beam along x: moving bright segments (size u_part_size, phase u_random) that
// flicker with u_dt (0..2pi); u_texture_disp (unit 1) jitters the brightness.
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
uniform float u_random;
uniform float u_part_size;
uniform sampler2D u_texture_disp;

void main()
{
    vec4 c = texture2D(u_texture, v_texCoords) * v_color;
    vec2 p = regionPos();
    float along = p.x;
    float across = p.y;
    float disp = texture2D(u_texture_disp, fract(vec2(along + u_random, u_dt / 6.2831853))).r;
    float seg = 0.5 + 0.5 * sin(6.2831853 * along / max(u_part_size, 0.01) - u_dt * 4.0 + u_random * 6.2831853);
    float core = 1.0 - smoothstep(0.0, 0.5, abs(across - 0.5));
    c.rgb = mix(c.rgb, vec3(1.0), core * 0.6);
    c.a *= (0.35 + 0.65 * seg) * (0.5 + disp);
    gl_FragColor = c;
}
