package com.draviria.merchant.app.views.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Animations of a RecyclerView row: its height from what it shows now to what its content needs.
 */
public final class ViewHolderAnimator {

    private ViewHolderAnimator() {
    }

    /**
     * Animates the row's height from its current height to the height its content measures now.
     * The holder stays out of recycling while the animation runs.
     */
    public static Animator ofItemViewHeight(RecyclerView.ViewHolder holder) {
        final View view = holder.itemView;
        View parent = (View) view.getParent();
        if (parent == null) {
            throw new IllegalStateException("Cannot animate the height of a row that is not shown.");
        }
        int start = view.getMeasuredHeight();
        view.measure(View.MeasureSpec.makeMeasureSpec(parent.getMeasuredWidth(), View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int end = view.getMeasuredHeight();

        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
                view.requestLayout();
            }
        });
        animator.addListener(new ViewHolderAnimatorListener(holder) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                view.requestLayout();
            }
        });
        return animator;
    }

    /**
     * Keeps the holder from being recycled while an animation on it runs.
     */
    public static class ViewHolderAnimatorListener extends AnimatorListenerAdapter {
        private final RecyclerView.ViewHolder mHolder;

        public ViewHolderAnimatorListener(RecyclerView.ViewHolder holder) {
            mHolder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            mHolder.setIsRecyclable(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mHolder.setIsRecyclable(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            mHolder.setIsRecyclable(true);
        }
    }
}
