/*
 * Assembles a MaterialDialog whose custom body is a vertical LinearLayout holding a
 * ColorPickerView and, optionally, lightness and alpha sliders. The constructor creates the dialog
 * builder, the container and the picker view, and wires one shared ButtonCallback into the
 * builder. The fluent setters either pass straight to the MaterialDialog.Builder or change the
 * picker and the slider flags. build comes last: it applies the initial color, appends the enabled
 * sliders below the picker, links them to it, and returns the MaterialDialog.Builder for the
 * caller to show.
 */
package com.draviria.merchant.app.inventory;

import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorWheelRendererBuilder;
import com.flask.colorpicker.renderer.ColorWheelRenderer;
import com.flask.colorpicker.slider.AlphaSlider;
import com.flask.colorpicker.slider.LightnessSlider;
import com.draviria.merchant.app.R;

public class ColorPickerMaterialDialogBuilder
{


    private MaterialDialog.Builder builder;

    /**
     * Held until build so the same value can be applied to the picker and to each slider together.
     */
    private int initialColor;

    private LinearLayout pickerContainer;

    private ColorPickerView colorPickerView;

    private LightnessSlider lightnessSlider;

    private AlphaSlider alphaSlider;

    /**
     * Stays null until the matching set...Button call, and a null listener means that button's
     * press is ignored.
     */
    private DialogInterface.OnClickListener positiveCallback;

    private DialogInterface.OnClickListener negativeCallback;

    private DialogInterface.OnClickListener neutralCallback;

    /**
     * Adapts MaterialDialog button events to DialogInterface listeners, reading the listener
     * fields at press time, so setters called after construction still take effect.
     */
    @SuppressWarnings("deprecation")
    private final MaterialDialog.ButtonCallback callback = new MaterialDialog.ButtonCallback()
    {

        @Override
        public void onPositive(MaterialDialog dialog)
        {
            if (ColorPickerMaterialDialogBuilder.this.positiveCallback != null)
            {
                // The second argument carries the picker's selected color rather than a button
                // index, so the positive listener receives the chosen color directly.
                ColorPickerMaterialDialogBuilder.this.positiveCallback.onClick(dialog,
                        colorPickerView.getSelectedColor());
            }
        }

        @Override
        public void onNegative(MaterialDialog dialog)
        {
            if (ColorPickerMaterialDialogBuilder.this.negativeCallback != null)
            {
                // Negative and neutral presses carry no color and always pass 0 in that slot.
                ColorPickerMaterialDialogBuilder.this.negativeCallback.onClick(dialog, 0);
            }
        }

        @Override
        public void onNeutral(MaterialDialog dialog)
        {
            if (ColorPickerMaterialDialogBuilder.this.neutralCallback != null)
            {
                ColorPickerMaterialDialogBuilder.this.neutralCallback.onClick(dialog, 0);
            }
        }
    };

    /**
     * Both sliders are on until noSliders, alphaSliderOnly or lightnessSliderOnly changes the
     * flags; whichever of these is called last decides.
     */
    private boolean isLightnessSliderEnabled = true;

    private boolean isAlphaSliderEnabled = true;

    /**
     * Pixel margin read once in the constructor and reused on the left and right of each slider.
     */
    private int defaultMargin = 0;

    private ColorPickerMaterialDialogBuilder(Context context)
    {
        this.builder = new MaterialDialog.Builder(context);

        pickerContainer = new LinearLayout(context);
        pickerContainer.setOrientation(LinearLayout.VERTICAL);

        defaultMargin = ColorPickerMaterialDialogBuilder.getDimensionAsPx(context, R.dimen.default_slider_margin);

        LinearLayout.LayoutParams layoutParamsForColorPickerView = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        colorPickerView = new ColorPickerView(context);
        colorPickerView.setLayoutParams(layoutParamsForColorPickerView);

        // The picker is the container's first child, so any sliders added in build sit underneath
        // it.
        pickerContainer.addView(colorPickerView);

        builder.callback(callback);
        // false asks MaterialDialog not to wrap the container in a scroll view.
        builder.customView(pickerContainer, false);
    }

    public static ColorPickerMaterialDialogBuilder with(Context context)
    {
        return new ColorPickerMaterialDialogBuilder(context);
    }

    public ColorPickerMaterialDialogBuilder setTitle(String title)
    {
        builder.title(title);
        return this;
    }

    public ColorPickerMaterialDialogBuilder theme(Theme theme)
    {
        builder.theme(theme);
        return this;
    }

    public ColorPickerMaterialDialogBuilder initialColor(int initialColor)
    {
        this.initialColor = initialColor;
        return this;
    }

    /**
     * Replaces the renderer that draws the wheel; the add-product screen passes CIRCLE.
     */
    public ColorPickerMaterialDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType)
    {
        ColorWheelRenderer renderer = ColorWheelRendererBuilder.getRenderer(wheelType);
        colorPickerView.setRenderer(renderer);
        return this;
    }

    public ColorPickerMaterialDialogBuilder density(int density)
    {
        colorPickerView.setDensity(density);
        return this;
    }

    public ColorPickerMaterialDialogBuilder positiveColorRes(int colorRes)
    {
        builder.positiveColorRes(colorRes);
        return this;
    }

    public ColorPickerMaterialDialogBuilder titleColorRes(int colorRes)
    {
        builder.titleColorRes(colorRes);
        return this;
    }

    public ColorPickerMaterialDialogBuilder setOnColorSelectedListener(
            OnColorSelectedListener onColorSelectedListener)
    {
        // Adds rather than replaces, so each call registers one more listener on the picker.
        colorPickerView.addOnColorSelectedListener(onColorSelectedListener);
        return this;
    }

    /**
     * text is a string resource id for the button label; the listener is stored for the shared
     * callback to invoke.
     */
    public ColorPickerMaterialDialogBuilder setPositiveButton(int text,
            DialogInterface.OnClickListener onClickListener)
    {
        builder.positiveText(text);
        this.positiveCallback = onClickListener;
        return this;
    }

    public ColorPickerMaterialDialogBuilder setNegativeButton(int text,
            DialogInterface.OnClickListener onClickListener)
    {
        builder.negativeText(text);
        this.negativeCallback = onClickListener;
        return this;
    }

    public ColorPickerMaterialDialogBuilder setNeutralButton(int text,
            DialogInterface.OnClickListener onClickListener)
    {
        builder.neutralText(text);
        this.neutralCallback = onClickListener;
        return this;
    }

    public ColorPickerMaterialDialogBuilder noSliders()
    {
        isLightnessSliderEnabled = false;
        isAlphaSliderEnabled = false;
        return this;
    }

    public ColorPickerMaterialDialogBuilder alphaSliderOnly()
    {
        isLightnessSliderEnabled = false;
        isAlphaSliderEnabled = true;
        return this;
    }

    public ColorPickerMaterialDialogBuilder lightnessSliderOnly()
    {
        isLightnessSliderEnabled = true;
        isAlphaSliderEnabled = false;
        return this;
    }

    /**
     * Slider sizes are read through this context rather than the one given to with.
     */
    public MaterialDialog.Builder build(Context context)
    {
        // The color is applied here, so calling initialColor after build does not reach this
        // dialog's picker.
        colorPickerView.setInitialColor(initialColor);

        if (isLightnessSliderEnabled)
        {
            // The width comes from the picker-width dimension and the height from the
            // slider-height dimension, both rounded to whole pixels.
            LinearLayout.LayoutParams layoutParamsForLightnessBar = new LinearLayout.LayoutParams(
                    ColorPickerMaterialDialogBuilder.getDimensionAsPx(context,
                            R.dimen.color_picker_width), ColorPickerMaterialDialogBuilder.getDimensionAsPx(
                            context, R.dimen.default_slider_height));
            layoutParamsForLightnessBar.setMargins(defaultMargin, 0, defaultMargin, 0);

            lightnessSlider = new LightnessSlider(context);
            lightnessSlider.setLayoutParams(layoutParamsForLightnessBar);

            pickerContainer.addView(lightnessSlider);

            // Links the slider to the picker, then starts it at the same initial color the picker
            // uses.
            colorPickerView.setLightnessSlider(lightnessSlider);
            lightnessSlider.setColor(initialColor);
        }

        if (isAlphaSliderEnabled)
        {
            LinearLayout.LayoutParams layoutParamsForAlphaBar = new LinearLayout.LayoutParams(
                    ColorPickerMaterialDialogBuilder.getDimensionAsPx(context,
                            R.dimen.color_picker_width), ColorPickerMaterialDialogBuilder.getDimensionAsPx(
                            context, R.dimen.default_slider_height));
            layoutParamsForAlphaBar.setMargins(defaultMargin, 0, defaultMargin, 0);

            alphaSlider = new AlphaSlider(context);
            alphaSlider.setLayoutParams(layoutParamsForAlphaBar);

            pickerContainer.addView(alphaSlider);

            colorPickerView.setAlphaSlider(alphaSlider);
            alphaSlider.setColor(initialColor);
        }

        return builder;
    }

    /**
     * Converts a dimension resource to whole pixels, rounding to the nearest: 7.6 becomes 8.1 and
     * truncates to 8, while 7.4 becomes 7.9 and truncates to 7.
     */
    public static int getDimensionAsPx(Context context, int resId)
    {
        return (int)(context.getResources().getDimension(resId) + 0.5f);
    }
}
