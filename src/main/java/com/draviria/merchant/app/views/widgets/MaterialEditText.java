package com.draviria.merchant.app.views.widgets;

import android.content.Context;
import android.support.annotation.StringRes;
import android.util.AttributeSet;

/**
 * MaterialEditText whose icon setters take a string resource holding an icon character of the
 * Print font, drawn as {@link MaterialAutoCompleteTextView} draws it.
 */
public class MaterialEditText extends com.rengwuxian.materialedittext.MaterialEditText {

    public static final int DEFAULT_SIZE_DP = 24;

    public MaterialEditText(Context context) {
        super(context);
    }

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setIconLeft(@StringRes int iconRes) {
        setIconLeft(MaterialAutoCompleteTextView.getBitmap(getContext(), iconRes, DEFAULT_SIZE_DP));
    }

    @Override
    public void setIconRight(@StringRes int iconRes) {
        setIconRight(MaterialAutoCompleteTextView.getBitmap(getContext(), iconRes, DEFAULT_SIZE_DP));
    }
}
