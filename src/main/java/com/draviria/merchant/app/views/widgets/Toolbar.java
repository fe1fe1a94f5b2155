package com.draviria.merchant.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's toolbar, an AppCompat toolbar that the screens find by id.
 */
public class Toolbar extends android.support.v7.widget.Toolbar {

    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Toolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
