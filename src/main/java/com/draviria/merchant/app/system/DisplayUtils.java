package com.draviria.merchant.app.system;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import java.util.Locale;
import java.util.Random;

/**
 * Screen sizes, unit conversions and colour helpers for the views.
 */
public class DisplayUtils {

    private static final Random RANDOM = new Random();

    private final Context mContext;

    public DisplayUtils(Context context) {
        mContext = context;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenWidth() {
        return getScreenWidth(mContext);
    }

    public int getScreenHeight() {
        return mContext.getResources().getDisplayMetrics().heightPixels;
    }

    public int dpToPx(int dp) {
        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics));
    }

    /** A dimension resource in whole pixels. */
    public int px(int dimenRes) {
        return mContext.getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Parses a colour such as "#1e88e5"; none yet (a customer made on the device has none until
     * the backend answers) gives light grey; anything else throws IllegalArgumentException.
     */
    public int color(String color) {
        return color == null || color.isEmpty() ? Color.LTGRAY : Color.parseColor(color);
    }

    /** The colour as "#rrggbb", the form the products store. */
    public String color(int color) {
        return String.format(Locale.US, "#%06x", color & 0xffffff);
    }

    /** A random opaque colour. */
    public int randomColor() {
        return 0xff000000 | RANDOM.nextInt(0x1000000);
    }

    /** True when light text reads better on the colour (its perceived brightness is under half). */
    public boolean isColorDark(int color) {
        double brightness = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return brightness < 0.5;
    }

    public Bitmap getColoredCircle(int size, int color) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        new Canvas(bitmap).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }
}
