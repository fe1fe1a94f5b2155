package com.draviria.merchant.app.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;

import com.github.johnkil.print.PrintDrawable;

/**
 * MaterialEditText whose icon setters take a string resource holding an icon character of the
 * Print font, drawn with a {@link PrintDrawable}, like {@link MaterialAutoCompleteTextView}.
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
        setIconLeft(getBitmap(iconRes));
    }

    @Override
    public void setIconRight(@StringRes int iconRes) {
        setIconRight(getBitmap(iconRes));
    }

    private Bitmap getBitmap(@StringRes int iconRes) {
        Drawable icon = new PrintDrawable.Builder(getContext())
                .iconTextRes(iconRes)
                .iconColorRes(android.R.color.black)
                .iconSizeDp(DEFAULT_SIZE_DP)
                .build();
        Bitmap bitmap = Bitmap.createBitmap(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        icon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        icon.draw(canvas);
        return bitmap;
    }
}
