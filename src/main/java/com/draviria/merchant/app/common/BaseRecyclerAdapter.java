/*
 * Base adapter that gives list rows a one-time slide-up and fade-in as they first appear, with a
 * lock that stops further animations.
 */
package com.draviria.merchant.app.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Highest position animated so far. Only rows beyond it animate, so scrolling back does not
     * replay the effect.
     */
    private int mLastAnimatedPosition = -1;
    private boolean mAnimationsLocked = false;
    private boolean mDelayEnterAnimation = true;

    public void setAnimationsLocked(boolean animationsLocked) {
        mAnimationsLocked = animationsLocked;
    }

    public void setDelayEnterAnimation(boolean delayEnterAnimation) {
        mDelayEnterAnimation = delayEnterAnimation;
    }

    protected void runEnterAnimation(View view, int position) {
        if (mAnimationsLocked) return; // Disable animations

        if (position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            view.setTranslationY(100);
            view.setAlpha(0.f);
            // The row starts 100 px low and transparent, then settles over 700 ms. With the delay
            // on, row 3 starts after 30 * 3 = 90 ms, which staggers the first rows.
            view.animate()
                .translationY(0).alpha(1.f)
                .setStartDelay(mDelayEnterAnimation ? (30 * position) : 0)
                .setInterpolator(new DecelerateInterpolator(2.f))
                .setDuration(700)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Once any enter animation ends, every later call returns early until
                        // setAnimationsLocked(false). That call does not reset the position
                        // counter.
                        mAnimationsLocked = true;
                    }
                }).start();
        }
    }

}
