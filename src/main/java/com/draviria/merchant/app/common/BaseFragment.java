/*
 * Base fragment that can run intro animations the first time its view is created, and that
 * dismisses a held dialog when it is destroyed. onViewCreated decides once whether to animate. If
 * it does, the dynamic hooks run after the first layout pass and the static hooks run in the next
 * onStart, which then clears the flag. Subclasses override the four empty hooks and reach the host
 * through the casting accessors.
 */
package com.draviria.merchant.app.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewTreeObserver;

import com.draviria.merchant.app.views.widgets.Toolbar;

public class BaseFragment extends Fragment {

    protected static final int ANIM_DURATION_EDIT_TOGGLE = 400;
    protected static final int ANIM_DURATION_TOOLBAR = 150;
    protected static final int ANIM_DURATION_LIGHT = 150;
    protected static final int ANIM_DURATION_DARK = 150;
    protected static final int ANIM_DURATION_DELAY = 50;

    public static final int ANIM_SLOMO = 1;

    /**
     * True only from a fresh onViewCreated with intro animations allowed until the first onStart,
     * which clears it so later starts do not replay the intro.
     */
    private boolean mDoAnimate = false;

    protected Dialog mDialog;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A non-null savedInstanceState means the fragment is being restored, so no intro
        // animation runs after rotation or process restore.
        mDoAnimate = (savedInstanceState == null)
            && getBaseActivity().isStartingUp() && getBaseActivity().hasIntroAnimationsEnabled();
        if (mDoAnimate) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself first so the dynamic hooks run only once,
                        // after the first layout when view sizes are known. API 16 renamed the
                        // removal method, hence the branch.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    else {
                        view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    prepareDynamicIntroAnimation();
                    startDynamicIntroAnimation();
                }
            });
        }
    }

    /* Convenience accessor for retrieving the FragmentActivity as a subclass of our custom BaseActivity. */
    protected BaseActivity getBaseActivity() {
        // Throws ClassCastException if the host is not a BaseActivity, and returns null while the
        // fragment is detached.
        return (BaseActivity) super.getActivity();
    }

    protected BaseRevealActivity getBaseRevealActivity() {
        return (BaseRevealActivity) super.getActivity();
    }

    /* Convenience check for having an activity available. */
    protected boolean hasActivity() {
        return (getActivity() != null);
    }

    /* Convenience check for running in landscape mode on a tablet. */
    protected boolean isTabletLandscape() {
        // hasActivity is checked first, so a detached fragment returns false instead of failing on
        // a null host.
        return ((hasActivity()) && (getBaseActivity().isTabletLandscape()));
    }

    protected Toolbar getToolbar() {
        return getBaseActivity().getToolbar();
    }

    /* Prefers the application context while attached to an activity. */
    @Override
    public Context getContext() {
        // While detached this falls back to super.getContext(), which can return null.
        return (hasActivity()) ? getActivity().getApplicationContext() : super.getContext();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mDoAnimate) {
            prepareIntroAnimation();
            startIntroAnimation();
            mDoAnimate = false;
        }
    }

    @Override
    public void onDestroy() {
        dismissDialog();

        super.onDestroy();
    }

    protected void dismissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    protected void prepareIntroAnimation() {}
    protected void startIntroAnimation() {}

    protected void prepareDynamicIntroAnimation() {}
    protected void startDynamicIntroAnimation() {}

}
