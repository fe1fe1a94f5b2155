// Replacement for the com.flask color picker (not served): how a wheel lays out its colours.
package com.flask.colorpicker.renderer;

public interface ColorWheelRenderer {
    /** The hue/saturation/value colour at (x, y) from the centre of a wheel of the given radius, or null outside it. */
    float[] colorAt(float x, float y, float radius);
}
