// Column-clear bonus gem: pulsing brightness plus a bright vertical band. u_dt runs 0..1.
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
    float pulse = 0.5 + 0.5 * sin(u_dt * 6.2831853);
    float band = 1.0 - smoothstep(0.05, 0.2, abs(p.x - 0.5));
    c.rgb = mix(c.rgb, vec3(1.0), band * (0.35 + 0.35 * pulse)) * (0.85 + 0.3 * pulse);
    gl_FragColor = c;
}
