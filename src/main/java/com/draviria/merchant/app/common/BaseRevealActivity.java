/*
 * Base activity that opens with a circular reveal from a screen point, plus static launchers that
 * start such activities. The launchers turn a menu item, view, class or intent into a two-element
 * screen location. They store it with a hide-content flag as intent extras, start the activity and
 * suppress the system transition. On a fresh create the activity reads those extras and starts the
 * reveal on the first pre-draw; restored instances and launches without a location show the
 * finished frame. It listens to the reveal view's state changes and keeps the content container
 * invisible until the reveal finishes.
 */
package com.draviria.merchant.app.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import butterknife.InjectView;
import butterknife.Optional;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.views.widgets.RevealBackgroundView;

/**
 * Activity that opens with a circular reveal starting from a given screen location.
 */
public abstract class BaseRevealActivity extends BaseActivity implements RevealBackgroundView.OnStateChangeListener {

    /**
     * Package.toString() starts with "package ", so the key is "package
     * com.draviria.merchant.app.common.reveal_start_location". Senders must use these constants, not
     * rebuilt strings.
     */
    public static final String EXTRA_REVEAL_START_LOCATION = BaseRevealActivity.class.getPackage() + ".reveal_start_location";
    /**
     * Built the same way as the location key. When the extra is absent, content hiding defaults to
     * on.
     */
    public static final String EXTRA_HIDE_CONTENT = BaseRevealActivity.class.getPackage() + ".reveal_hide_contents";

    /**
     * Optional binding: it stays null when the layout lacks the id, and every method here checks
     * for that before use.
     */
    @InjectView(R.id.reveal_background)
    @Optional
    RevealBackgroundView mRevealBackground;

    @InjectView(R.id.container)
    @Optional
    ViewGroup mContentView;

    /**
     * Read from the intent only on a fresh create; a restored activity keeps the default of true.
     */
    private boolean mHideContentWhileAnimating = true;

    public BaseRevealActivity(@LayoutRes int layoutResID) {
        super(layoutResID, false);
    }

    public BaseRevealActivity(@LayoutRes int layoutResID, boolean hasParentActivity) {
        super(layoutResID, hasParentActivity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupRevealBackground(savedInstanceState);
    }

    private void setupRevealBackground(Bundle savedInstanceState) {
        // Without a reveal view nothing is set up, and the content's visibility is left as the
        // layout defines it.
        if (mRevealBackground == null) {
            return;
        }

        // Registered before any start call so the listener sees the first state change.
        mRevealBackground.setOnStateChangeListener(BaseRevealActivity.this);
        // On restore, for example after rotation, the reveal jumps to its end instead of
        // replaying.
        if (savedInstanceState == null) {
            final int[] startingLocation = getIntent().getIntArrayExtra(EXTRA_REVEAL_START_LOCATION);
            mHideContentWhileAnimating = getIntent().getBooleanExtra(EXTRA_HIDE_CONTENT, true);

            // An intent without the location extra gets the finished state directly.
            if (startingLocation == null) {
                mRevealBackground.setToFinishedFrame();
            }
            else {
                // The start waits for the first pre-draw, when the view has been measured. The
                // listener removes itself so it fires once, and returning false cancels that frame
                // so the unrevealed view is never drawn.
                mRevealBackground.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mRevealBackground.getViewTreeObserver().removeOnPreDrawListener(this);

                        mRevealBackground.startFromLocation(startingLocation);
                        return false;
                    }
                });
            }
        }
        else {
            mRevealBackground.setToFinishedFrame();
        }
    }

    @Override
    public void onStateChange(int state) {
        // When hiding is off or there is no container, the content stays visible during the
        // reveal. Otherwise every state other than 2 sets INVISIBLE, which keeps the content's
        // layout space.
        if (mHideContentWhileAnimating && mContentView != null) {
            // State 2: reveal finished
            if (2 == state) {
                mContentView.setVisibility(View.VISIBLE);
            }
            else {
                mContentView.setVisibility(View.INVISIBLE);
            }
        }
    }

    public int getRevealDuration() {
        // Returns 0 when the layout has no reveal view, so callers can schedule follow-up work
        // without a null check.
        return (mRevealBackground != null) ? mRevealBackground.getRevealDuration() : 0;
    }

    public void setRevealBackground(int colorRefId) {
        if (mRevealBackground != null) mRevealBackground.setFillColor(colorRefId);
    }

    public void setRevealStartRadius(int radius) {
        if (mRevealBackground != null) mRevealBackground.setStartRadius(radius);
    }

    /**
     * With an action view, the start point is its horizontal center at its top edge. Without one,
     * it is half the screen width and half the toolbar height; for example, a 1080 px screen and a
     * 168 px toolbar give (540, 84).
     */
    public static void revealActivity(MenuItem menuItem, Activity startingActivity, Class klass,
                                      boolean hideContentWhileAnimating) {
        int[] revealStartLocation = new int[2];
        if (menuItem.getActionView() != null) {
            menuItem.getActionView().getLocationOnScreen(revealStartLocation);
            revealStartLocation[0] += menuItem.getActionView().getWidth() / 2;
        }
        else {
            // X position
            revealStartLocation[0] = (DisplayUtils.getScreenWidth(startingActivity.getApplicationContext()) / 2);
            // Y position
            revealStartLocation[1] = (startingActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_height) / 2);
        }

        revealActivity(revealStartLocation, startingActivity, klass, hideContentWhileAnimating);
    }

    /**
     * Same start point as the menu-item variant, but the launch goes through the fragment so the
     * result comes back to it.
     */
    public static void revealActivityForResult(MenuItem menuItem, Activity startingActivity,
                                               Fragment startingFragment, Class klass,
                                               int requestCode, boolean hideContentWhileAnimating) {
        int[] revealStartLocation = new int[2];
        if (menuItem.getActionView() != null) {
            menuItem.getActionView().getLocationOnScreen(revealStartLocation);
            revealStartLocation[0] += menuItem.getActionView().getWidth() / 2;
        }
        else {
            // X position
            revealStartLocation[0] = (DisplayUtils.getScreenWidth(startingActivity.getApplicationContext()) / 2);
            // Y position
            revealStartLocation[1] = (startingActivity.getResources().getDimensionPixelSize(R.dimen.toolbar_height) / 2);
        }

        revealActivityForResult(revealStartLocation, startingActivity, startingFragment,
                klass, requestCode, hideContentWhileAnimating);
    }

    public static void revealActivity(View v, BaseActivity startingActivity, Class klass,
                                      boolean hideContentWhileAnimating) {
        revealActivity(v, startingActivity, new Intent(startingActivity, klass), hideContentWhileAnimating);
    }

    /**
     * Uses the measured size, so the view must already be laid out. For example, a 100 by 80 view
     * at (200, 500) yields (200 + 50, 500 + 40 - 30) = (250, 510).
     */
    public static void revealActivity(View v, BaseActivity startingActivity, Intent startingIntent,
                                      boolean hideContentWhileAnimating) {
        int[] revealStartLocation = new int[2];
        // X position
        v.getLocationOnScreen(revealStartLocation);
        revealStartLocation[0] += v.getMeasuredWidth() / 2;
        // Y position
        revealStartLocation[1] += (v.getMeasuredHeight() / 2) - 30; // Slightly above center
        revealActivity(revealStartLocation, startingActivity, startingIntent, hideContentWhileAnimating);
    }

    public static void revealActivityForResult(View v, BaseActivity startingActivity,
                                               Fragment startingFragment, Intent startingIntent,
                                               int requestCode, boolean hideContentWhileAnimating) {
        int[] revealStartLocation = new int[2];
        // X position
        v.getLocationOnScreen(revealStartLocation);
        revealStartLocation[0] += v.getMeasuredWidth() / 2;
        // Y position
        revealStartLocation[1] += (v.getMeasuredHeight() / 2) - 30; // Slightly above center
        revealActivityForResult(revealStartLocation, startingActivity, startingFragment, startingIntent,
                requestCode, hideContentWhileAnimating);
    }

    /**
     * @param startingLocation coordinates
     * @param startingActivity Activity starting the reveal
     * @param klass Activity to start
     */
    public static void revealActivity(int[] startingLocation, Activity startingActivity, Class klass,
                                      boolean hideContentWhileAnimating) {
        revealActivity(startingLocation, startingActivity, new Intent(startingActivity, klass),
                hideContentWhileAnimating);
    }

    /**
     * @param startingLocation coordinates
     * @param startingActivity Activity starting the reveal
     * @param klass Activity to start
     */
    public static void revealActivityForResult(int[] startingLocation, Activity startingActivity,
                                               Fragment startingFragment, Class klass,
                                               int requestCode, boolean hideContentWhileAnimating) {
        Intent intent = new Intent(startingActivity, klass);
        revealActivityForResult(startingLocation, startingActivity, startingFragment, intent,
                requestCode, hideContentWhileAnimating);
    }

    /**
     * @param startingLocation coordinates
     * @param startingActivity Activity starting the reveal
     * @param startingIntent    Intent for launching Activity
     */
    public static void revealActivity(int[] startingLocation, Activity startingActivity,
                                      Intent startingIntent, boolean hideContentWhileAnimating) {
        // The caller's own intent object receives the extras, so reusing it later carries them
        // along.
        Intent intent = startingIntent;
        intent.putExtra(EXTRA_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(EXTRA_HIDE_CONTENT, hideContentWhileAnimating);
        // overridePendingTransition must directly follow startActivity to replace the system
        // window animation, which leaves only the reveal visible.
        startingActivity.startActivity(intent);
        // Disable the default transition animation
        startingActivity.overridePendingTransition(0, 0);
    }

    /**
     * @param startingLocation coordinates
     * @param startingActivity Activity starting the reveal
     * @param startingIntent    Intent for launching Activity
     */
    public static void revealActivityForResult(int[] startingLocation, Activity startingActivity,
                                               Fragment startingFragment, Intent startingIntent,
                                               int requestCode, boolean hideContentWhileAnimating) {
        Intent intent = startingIntent;
        intent.putExtra(EXTRA_REVEAL_START_LOCATION, startingLocation);
        intent.putExtra(EXTRA_HIDE_CONTENT, hideContentWhileAnimating);
        // The result goes to the fragment's onActivityResult with this request code, while the
        // transition override still applies to the activity.
        startingFragment.startActivityForResult(intent, requestCode);
        // Disable the default transition animation
        startingActivity.overridePendingTransition(0, 0);
    }

}
