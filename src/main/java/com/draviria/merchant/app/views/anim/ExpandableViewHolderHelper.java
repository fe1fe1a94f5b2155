/*
 * Expands and collapses a detail view inside RecyclerView rows, with one row open at a time.
 * Controller keeps the open adapter position: bind applies it without animation whenever a row is
 * bound, and toggle changes it with animation, collapsing the previously open row if its holder is
 * still attached. The static helpers animate the row height through ViewHolderAnimator and then
 * fade the detail view, or set the end state at once when not animating.
 */
package com.draviria.merchant.app.views.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ExpandableViewHolderHelper {

    public interface Expandable {
        View getExpandView();
    }

    public static class Controller<VH extends RecyclerView.ViewHolder & Expandable> {

        /**
         * Adapter position of the open row, or -1 when no row is open.
         */
        private int mOpened = -1;

        public void bind(VH holder, int pos) {
            if (pos == mOpened) {
                expandView(holder, holder.getExpandView(), false);
            } else {
                collapseView(holder, holder.getExpandView(), false);
            }
        }

        public void toggle(VH holder) {
            if (mOpened == holder.getPosition()) {
                mOpened = -1;
                collapseView(holder, holder.getExpandView(), true);
            } else {
                int previous = mOpened;
                mOpened = holder.getPosition();
                expandView(holder, holder.getExpandView(), true);

                RecyclerView parent = ((RecyclerView) holder.itemView.getParent());
                // A null holder means none is attached for that position. bind then collapses that
                // row without animation when it is next shown.
                VH oldHolder = (VH) parent.findViewHolderForPosition(previous);
                if (oldHolder != null) {
                    collapseView(oldHolder, oldHolder.getExpandView(), true);
                }
            }
        }

    }

    public static void expandView(final RecyclerView.ViewHolder holder, final View expandView, boolean animate) {
        //Count the expanded view size
        if (animate) {
            expandView.setVisibility(View.VISIBLE);
            // The detail view is made visible before the height animator is created. It fades in
            // only after the height change ends, rising from its current alpha, which is 0 after a
            // collapse.
            Animator animator = ViewHolderAnimator.ofItemViewHeight(holder);
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    //Animate expandView
                    ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(expandView, View.ALPHA, 1);
                    alphaAnimator.addListener(new ViewHolderAnimator.ViewHolderAnimatorListener(holder));
                    alphaAnimator.start();
                }
            });
            animator.setDuration(DURATION);
            animator.start();
        } else {
            expandView.setVisibility(View.VISIBLE);
            expandView.setAlpha(1);
        }
    }

    public static void collapseView(final RecyclerView.ViewHolder holder, final View expandView, boolean animate) {
        if (animate) {
            // The animator is created while the detail view is GONE, that is, against the
            // collapsed layout. The view is then shown again so it stays visible until the
            // animation ends.
            expandView.setVisibility(View.GONE);
            Animator animator = ViewHolderAnimator.ofItemViewHeight(holder);
            expandView.setVisibility(View.VISIBLE);

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // End and cancel both hide the view and reset alpha to 0, so a later animated
                    // expand fades in from transparent.
                    expandView.setVisibility(View.GONE);
                    expandView.setAlpha(0);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    expandView.setVisibility(View.GONE);
                    expandView.setAlpha(0);
                }
            });
            animator.setDuration(DURATION);
            animator.start();
        } else {
            expandView.setVisibility(View.GONE);
            expandView.setAlpha(0);
        }
    }

    /**
     * Length in milliseconds of the height animations. The alpha fade sets no duration of its own.
     */
    public static final int DURATION = 250; //ms
}
