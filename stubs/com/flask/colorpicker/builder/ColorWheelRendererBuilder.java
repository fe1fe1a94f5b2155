// Replacement for the com.flask color picker (not served): the renderer of each wheel type.
// CIRCLE shades saturation smoothly from the centre out; FLOWER in steps of the density.
package com.flask.colorpicker.builder;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.renderer.ColorWheelRenderer;

public final class ColorWheelRendererBuilder {
    private ColorWheelRendererBuilder() {
    }

    public static ColorWheelRenderer getRenderer(final ColorPickerView.WHEEL_TYPE type) {
        return new ColorWheelRenderer() {
            @Override
            public float[] colorAt(float x, float y, float radius) {
                double distance = Math.hypot(x, y);
                if (distance > radius) {
                    return null;
                }
                float hue = (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
                float saturation = (float) (distance / radius);
                if (type == ColorPickerView.WHEEL_TYPE.FLOWER) {
                    saturation = Math.round(saturation * 10) / 10f;
                }
                return new float[]{hue, saturation, 1f};
            }
        };
    }
}
