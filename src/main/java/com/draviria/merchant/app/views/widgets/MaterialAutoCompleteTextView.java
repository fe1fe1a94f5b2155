package com.draviria.merchant.app.views.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;

import com.github.johnkil.print.PrintDrawable;

/**
 * MaterialEditText supports showing icon. {@link com.rengwuxian.materialedittext.MaterialEditText#setIconLeft(int)}
 * {@link com.rengwuxian.materialedittext.MaterialEditText#setIconRight(int)}
 * It will load a {@link android.graphics.drawable.Drawable} from given resource ID, which will not apply the
 * theme and can not be a VectorDrawable
 * <p/>
 * Altered to use a {@link PrintDrawable} instead
 */
public class MaterialAutoCompleteTextView extends com.rengwuxian.materialedittext.MaterialAutoCompleteTextView {

    /**
     * Icon size in dp used by both icon setters.
     */
    public static final int DEFAULT_SIZE_DP = 24;


    public MaterialAutoCompleteTextView(Context context) {
        super(context);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The int here is a string resource holding an icon character, not a drawable id; it is drawn
     * black at DEFAULT_SIZE_DP.
     */
    @Override
    public void setIconLeft(@StringRes int iconRes) {
        setIconLeft(getBitmap(getContext(), iconRes, DEFAULT_SIZE_DP));
    }

    @Override
    public void setIconRight(@StringRes int iconRes) {
        setIconRight(getBitmap(getContext(), iconRes, DEFAULT_SIZE_DP));
    }

    /**
     * Creates a bitmap using a PrintDrawable
     *
     * @param iconRes id of the icon character
     * @param sizeDp width and height in dp
     * @return The bitmap from the drawable
     */
    static Bitmap getBitmap(Context context, @StringRes int iconRes, int sizeDp) {
        Drawable printDrawable = new PrintDrawable.Builder(context)
                .iconTextRes(iconRes)
                .iconColorRes(android.R.color.black)
                .iconSizeDp(sizeDp)
                .build();

        // The bitmap takes the drawable's intrinsic size, and a zero width or height makes
        // createBitmap throw. ARGB_8888 keeps the area around the glyph transparent.
        Bitmap bitmap = Bitmap.createBitmap(printDrawable.getIntrinsicWidth(), printDrawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds cover the whole bitmap so the glyph is drawn at full size.
        printDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        printDrawable.draw(canvas);
        return bitmap;
    }
}
