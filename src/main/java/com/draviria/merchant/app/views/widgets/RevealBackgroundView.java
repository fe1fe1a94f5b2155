/*
 * View that grows a filled circle from a given point until it covers the view, then paints the
 * whole rectangle in the same colour. startFromLocation moves the state to fill-started and
 * animates the radius from the start radius to width plus height, redrawing on each step. When the
 * animation ends, the state moves to finished and onDraw fills the rectangle. Every real state
 * change is reported to an optional listener, and setToFinishedFrame jumps straight to the final
 * frame.
 */
package com.draviria.merchant.app.views.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

import com.draviria.merchant.app.R;

/**
 * Effect that create a reveal transition using a circular background
 */
public class RevealBackgroundView extends View {

    private static final Interpolator INTERPOLATOR = new AccelerateInterpolator();
    /**
     * States in the order of the reveal; onDraw only tells STATE_FINISHED apart from the other
     * two.
     */
    public static final int STATE_NOT_STARTED = 0;
    public static final int STATE_FILL_STARTED = 1;
    public static final int STATE_FINISHED = 2;

    private Paint mFillPaint;
    /**
     * Animated value in pixels, set through setCurrentRadius; it stays 0 until an animation runs,
     * so an unstarted view draws a zero-radius circle.
     */
    private int mCurrentRadius;
    private int mStartLocationX;
    private int mStartLocationY;
    private int mState = STATE_NOT_STARTED;

    private OnStateChangeListener mOnStateChangeListener;

    ObjectAnimator mRevealAnimator;
    public static final int DEFAULT_FILL_TIME = 250;
    private int mRevealDuration = DEFAULT_FILL_TIME;
    private int mStartRadius;

    public RevealBackgroundView(Context context) {
        super(context);
        // This constructor has no attributes to read, so it uses the default colour and duration
        // and a start radius of 0.
        init();
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Like the two-argument constructor, this reads fill colour, duration and start radius
        // from the layout attributes.
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RevealBackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        // Values are read by fixed indices 0, 1 and 2 into the styleable array, which must match
        // its attribute order for colour, duration and start radius.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RevealBackgroundView, 0, 0);
        try {
            mFillPaint.setColor(typedArray.getColor(0, getResources().getColor(R.color.background_material_light)));
            mRevealDuration = typedArray.getInteger(1, DEFAULT_FILL_TIME) * 1;
            mStartRadius = typedArray.getInteger(2, 0);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a lookup throws.
            typedArray.recycle();
        }
    }

    private void init() {
        mFillPaint = new Paint();
        mFillPaint.setStyle(Paint.Style.FILL);
        mFillPaint.setColor(getResources().getColor(R.color.background_material_light));
    }

    /**
     * Starts the reveal with the given starting location
     *
     * @param tapLocationOnScreen location of the screen to start from
     */
    public void startFromLocation(final int[] tapLocationOnScreen) {
        changeState(STATE_FILL_STARTED);
        mStartLocationX = tapLocationOnScreen[0];
        mStartLocationY = tapLocationOnScreen[1];
        // ObjectAnimator finds setCurrentRadius through the property name, so renaming that setter
        // stops the animation. Width plus height is never less than the diagonal: for a 1080 by
        // 1920 view the radius ends at 3000 against a diagonal of about 2203, enough to cover the
        // view from any centre inside it.
        mRevealAnimator = ObjectAnimator.ofInt(this, "currentRadius", mStartRadius, getWidth() + getHeight())
                .setDuration(mRevealDuration);
        mRevealAnimator.setInterpolator(INTERPOLATOR);
        // onAnimationEnd also fires when the animation is cancelled, so a cancelled reveal still
        // ends in STATE_FINISHED.
        mRevealAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                changeState(STATE_FINISHED);
            }
        });
        mRevealAnimator.start();

    }

    /**
     * Skips the animation; the next draw paints the full rectangle.
     */
    public void setToFinishedFrame() {
        changeState(STATE_FINISHED);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mState == STATE_FINISHED) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), mFillPaint);
        } else {
            canvas.drawCircle(mStartLocationX, mStartLocationY, mCurrentRadius, mFillPaint);
        }
    }

    private void changeState(int state) {
        // Calls with the current state do nothing, so the listener hears each transition once.
        if (mState != state) {
            mState = state;
            if (mOnStateChangeListener != null) {
                mOnStateChangeListener.onStateChange(state);
            }
        }
    }

    public RevealBackgroundView setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
        return this;
    }

    public RevealBackgroundView setCurrentRadius(int radius) {
        mCurrentRadius = radius;
        invalidate();
        return this;
    }

    public RevealBackgroundView setStartRadius(int radius) {
        this.mStartRadius = radius;
        return this;
    }

    public int getRevealDuration() {
        return mRevealDuration;
    }

    /**
     * Set the fill color to be used in the animation
     *
     * @param colorRefId must be R.color resource ID, not a normal colour refID
     * @return the view
     */
    public RevealBackgroundView setFillColor(int colorRefId) {
        mFillPaint.setColor(getResources().getColor(colorRefId));
        return this;
    }

    public interface OnStateChangeListener {
        public void onStateChange(int state);
    }
}
