// Replacement for material-menu (not served): the toolbar's navigation icon, drawn as a burger,
// arrow, X or check, and part-way between two of them while a drawer slides.
package com.balysv.materialmenu;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class MaterialMenuDrawable extends Drawable {
    public enum IconState {
        BURGER, ARROW, X, CHECK
    }

    public enum AnimationState {
        BURGER_ARROW(IconState.BURGER, IconState.ARROW),
        BURGER_X(IconState.BURGER, IconState.X),
        ARROW_X(IconState.ARROW, IconState.X),
        ARROW_CHECK(IconState.ARROW, IconState.CHECK),
        BURGER_CHECK(IconState.BURGER, IconState.CHECK),
        X_CHECK(IconState.X, IconState.CHECK);

        final IconState first;
        final IconState second;

        AnimationState(IconState first, IconState second) {
            this.first = first;
            this.second = second;
        }
    }

    public enum Stroke {
        REGULAR(3), THIN(2), EXTRA_THIN(1);

        final int width;

        Stroke(int width) {
            this.width = width;
        }
    }

    // Each icon as three lines (x1, y1, x2, y2) on a 0..1 square.
    private static final float[][] LINES = {
        {0.2f, 0.3f, 0.8f, 0.3f, 0.2f, 0.5f, 0.8f, 0.5f, 0.2f, 0.7f, 0.8f, 0.7f},
        {0.2f, 0.5f, 0.5f, 0.2f, 0.2f, 0.5f, 0.8f, 0.5f, 0.2f, 0.5f, 0.5f, 0.8f},
        {0.25f, 0.25f, 0.75f, 0.75f, 0.5f, 0.5f, 0.5f, 0.5f, 0.25f, 0.75f, 0.75f, 0.25f},
        {0.2f, 0.5f, 0.4f, 0.7f, 0.4f, 0.7f, 0.8f, 0.3f, 0.4f, 0.7f, 0.8f, 0.3f},
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private IconState iconState = IconState.BURGER;
    private AnimationState animationState;
    private float offset;

    public MaterialMenuDrawable(int color, Stroke stroke, float density) {
        paint.setColor(color);
        paint.setStrokeWidth(stroke.width * density);
        paint.setStyle(Paint.Style.STROKE);
    }

    public IconState getIconState() {
        return iconState;
    }

    public void setIconState(IconState state) {
        iconState = state;
        animationState = null;
        invalidateSelf();
    }

    /** offset 0 shows the first icon of the animation, 1 the second, 2 (from BURGER) back to it. */
    public void setTransformationOffset(AnimationState state, float offset) {
        animationState = state;
        this.offset = offset;
        iconState = offset >= 0.5f && offset < 1.5f ? state.second : state.first;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        float[] from = LINES[iconState.ordinal()];
        float[] to = from;
        float t = 0;
        if (animationState != null) {
            from = LINES[animationState.first.ordinal()];
            to = LINES[animationState.second.ordinal()];
            t = offset <= 1f ? offset : 2f - offset;
        }
        // Each bar moves straight from its place in one icon to its place in the other, where the
        // library rotates its bars instead. For example, at t 0.5 the burger's top bar
        // (0.2,0.3)-(0.8,0.3) and the arrow's (0.2,0.5)-(0.5,0.2) give (0.2,0.4)-(0.65,0.25).
        for (int i = 0; i < 12; i += 4) {
            canvas.drawLine(b.left + b.width() * mix(from[i], to[i], t), b.top + b.height() * mix(from[i + 1], to[i + 1], t),
                b.left + b.width() * mix(from[i + 2], to[i + 2], t), b.top + b.height() * mix(from[i + 3], to[i + 3], t), paint);
        }
    }

    private static float mix(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return 48;
    }

    @Override
    public int getIntrinsicHeight() {
        return 48;
    }
}
