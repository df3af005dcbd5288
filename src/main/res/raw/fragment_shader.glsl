// objectToPaint picks the paint: 0 lit, 7 a white flash, any other value unlit.
precision mediump float;

uniform sampler2D u_Texture1;
uniform int objectToPaint;

varying vec2 v_TexCoordinate;
varying float v_Light;

void main()
{
	vec4 colour = texture2D(u_Texture1, v_TexCoordinate);
	if (objectToPaint == 0)
		gl_FragColor = vec4(colour.rgb * (0.35 + 0.65 * v_Light), colour.a);
	else if (objectToPaint == 7)
		gl_FragColor = vec4(1.0);
	else
		gl_FragColor = colour;
}
