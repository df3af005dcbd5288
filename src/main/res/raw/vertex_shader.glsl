// One program draws everything. Normals are lit by a light at the eye; a zero normal (lines,
// glows) leaves the light at full. uRandomFactor scrolls the texture sideways.
uniform mat4 u_MVPMatrix;
uniform mat4 u_MVMatrix;
uniform float uRandomFactor;

attribute vec4 a_Position;
attribute vec3 a_Normal;
attribute vec2 a_TexCoordinate;

varying vec2 v_TexCoordinate;
varying float v_Light;

void main()
{
	vec3 normal = vec3(u_MVMatrix * vec4(a_Normal, 0.0));
	v_Light = length(normal) > 0.0 ? max(dot(normalize(normal), vec3(0.0, 0.0, 1.0)), 0.0) : 1.0;
	v_TexCoordinate = a_TexCoordinate + vec2(uRandomFactor, 0.0);
	gl_Position = u_MVPMatrix * a_Position;
}
