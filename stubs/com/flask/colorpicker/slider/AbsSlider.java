// Replacement for the com.flask color picker (not served): a horizontal bar whose position
// (0 to 1) the user sets by touch; the picker it belongs to recomputes its colour.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class AbsSlider extends View {
    protected float value = 1f;
    protected int color;
    private Runnable onChange;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected AbsSlider(Context context) {
        super(context);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnChange(Runnable onChange) {
        this.onChange = onChange;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            value = Math.max(0f, Math.min(1f, event.getX() / getWidth()));
            invalidate();
            if (event.getAction() == MotionEvent.ACTION_UP && onChange != null) {
                onChange.run();
            }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(color);
        canvas.drawRect(0, 0, getWidth() * value, getHeight(), paint);
    }
}
