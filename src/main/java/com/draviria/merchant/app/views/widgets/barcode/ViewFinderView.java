package com.draviria.merchant.app.views.widgets.barcode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws the scanner's frame over the camera preview: the area outside the finder rectangle is
 * dimmed and, while enabled, a red laser line crosses its middle. The rectangle is centred, as
 * wide as three quarters of the view and a third as high as it is wide (barcodes are wide).
 */
public class ViewFinderView extends View {

    private final Paint mMaskPaint = new Paint();
    private final Paint mLaserPaint = new Paint();
    private boolean mLaserEnabled = true;

    public ViewFinderView(Context context) {
        super(context);
        mMaskPaint.setColor(Color.argb(0x60, 0, 0, 0));
        mLaserPaint.setColor(Color.RED);
        mLaserPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setLaserEnabled(boolean enabled) {
        mLaserEnabled = enabled;
        invalidate();
    }

    /** The finder rectangle in this view's (the surface's) coordinates. */
    public Rect getSurfaceViewFinderRect() {
        int width = getWidth() * 3 / 4;
        int height = width / 3;
        int left = (getWidth() - width) / 2;
        int top = (getHeight() - height) / 2;
        return new Rect(left, top, left + width, top + height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect frame = getSurfaceViewFinderRect();
        canvas.drawRect(0, 0, getWidth(), frame.top, mMaskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, mMaskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, mMaskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), mMaskPaint);
        if (mLaserEnabled) {
            canvas.drawLine(frame.left, frame.centerY(), frame.right, frame.centerY(), mLaserPaint);
        }
    }
}
