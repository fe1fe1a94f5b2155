// Replacement for the com.flask color picker (not served): a colour wheel. A touch picks the
// hue (angle) and saturation (distance from the centre); the lightness and alpha sliders scale
// value and opacity; listeners hear the colour when the touch ends.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {
    public enum WHEEL_TYPE {
        FLOWER, CIRCLE
    }

    private final List<OnColorSelectedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(WHEEL_TYPE.FLOWER);
    private int density = 10;
    private float[] hsv = {0f, 0f, 1f};
    private LightnessSlider lightnessSlider;
    private AlphaSlider alphaSlider;

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        invalidate();
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public void setInitialColor(int color) {
        Color.colorToHSV(color, hsv);
        invalidate();
    }

    public void setLightnessSlider(LightnessSlider slider) {
        lightnessSlider = slider;
        slider.setOnChange(new Runnable() {
            @Override
            public void run() {
                notifySelected();
            }
        });
    }

    public void setAlphaSlider(AlphaSlider slider) {
        alphaSlider = slider;
        slider.setOnChange(new Runnable() {
            @Override
            public void run() {
                notifySelected();
            }
        });
    }

    public int getSelectedColor() {
        float[] color = {hsv[0], hsv[1], hsv[2] * (lightnessSlider != null ? lightnessSlider.getValue() : 1f)};
        int alpha = Math.round(255 * (alphaSlider != null ? alphaSlider.getValue() : 1f));
        return Color.HSVToColor(alpha, color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float[] picked = renderer.colorAt(event.getX() - getWidth() / 2f, event.getY() - getHeight() / 2f, radius);
        if (picked != null) {
            hsv = picked;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                notifySelected();
            }
            invalidate();
        }
        return true;
    }

    private void notifySelected() {
        int color = getSelectedColor();
        if (lightnessSlider != null) {
            lightnessSlider.setColor(color);
        }
        if (alphaSlider != null) {
            alphaSlider.setColor(color);
        }
        for (OnColorSelectedListener listener : listeners) {
            listener.onColorSelected(color);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float step = radius / density;
        for (float y = -radius; y <= radius; y += step) {
            for (float x = -radius; x <= radius; x += step) {
                float[] color = renderer.colorAt(x, y, radius);
                if (color != null) {
                    paint.setColor(Color.HSVToColor(color));
                    canvas.drawCircle(getWidth() / 2f + x, getHeight() / 2f + y, step / 2f, paint);
                }
            }
        }
    }
}
