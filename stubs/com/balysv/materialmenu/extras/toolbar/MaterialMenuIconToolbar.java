// Replacement for material-menu (not served): puts a MaterialMenuDrawable on the activity's
// toolbar (the view getToolbarViewId names) as its navigation icon and keeps its state across
// a saved instance state.
package com.balysv.materialmenu.extras.toolbar;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.balysv.materialmenu.MaterialMenuDrawable;

public abstract class MaterialMenuIconToolbar {
    private static final String STATE_KEY = "material_menu_icon_state";

    private final MaterialMenuDrawable drawable;
    private boolean neverDrawTouch;

    public MaterialMenuIconToolbar(Activity activity, int color, MaterialMenuDrawable.Stroke stroke) {
        drawable = new MaterialMenuDrawable(color, stroke, activity.getResources().getDisplayMetrics().density);
        Toolbar toolbar = (Toolbar) activity.findViewById(getToolbarViewId());
        if (toolbar != null) {
            toolbar.setNavigationIcon(drawable);
        }
    }

    public abstract int getToolbarViewId();

    public void setNeverDrawTouch(boolean neverDrawTouch) {
        // The flag is only stored and has no effect in this stub, while in the library it stops
        // the drawable drawing its touch highlight.
        this.neverDrawTouch = neverDrawTouch;
    }

    public void setState(MaterialMenuDrawable.IconState state) {
        drawable.setIconState(state);
    }

    public MaterialMenuDrawable.IconState getState() {
        return drawable.getIconState();
    }

    public void setTransformationOffset(MaterialMenuDrawable.AnimationState state, float offset) {
        drawable.setTransformationOffset(state, offset);
    }

    public void syncState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getString(STATE_KEY) != null) {
            drawable.setIconState(MaterialMenuDrawable.IconState.valueOf(savedInstanceState.getString(STATE_KEY)));
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putString(STATE_KEY, drawable.getIconState().name());
    }
}
