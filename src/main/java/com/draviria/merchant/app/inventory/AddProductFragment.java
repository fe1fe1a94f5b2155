/*
 * Lets a user enter a new product's description and price and pick a color and a star flag, then
 * saves the product through ProductManager and leaves the screen. onCreateView runs dependency
 * injection and view binding first, because the icon setup, toggleStar and setColor all need
 * mDisplayUtils and the bound views. Clicks arrive through the view injector: the star button
 * flips mIsStarred, and the color button opens a picker dialog whose callbacks feed setColor. Save
 * validates both fields before adding the product. mIsStarred and mInventoryColor hold the user's
 * choices between these calls until onSave reads them.
 */
package com.draviria.merchant.app.inventory;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.Theme;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.common.BaseFragment;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.views.widgets.MaterialEditText;

import javax.inject.Inject;

public class AddProductFragment extends BaseFragment
{
    private static final int DEFAULT_COLOR = Color.BLUE;

    @Inject
    ProductManager mProductManager;
    @Inject
    DisplayUtils mDisplayUtils;

    @InjectView(R.id.description)
    MaterialEditText mDescription;
    @InjectView(R.id.price)
    MaterialEditText mPrice;
    @InjectView(R.id.color_btn)
    ImageButton mColorCircle;
    @InjectView(R.id.star_btn)
    Button mStarButton;
    /**
     * Starts true because onCreateView calls toggleStar once, which flips it to false and shows
     * the outline icon with the star label.
     */
    private boolean mIsStarred = true;
    private Drawable mStarFull;
    private Drawable mStarOutline;
    /**
     * Raw ARGB int as picked; it is passed through mDisplayUtils.color only when the product is
     * saved.
     */
    private int mInventoryColor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        ViewGroup view = (ViewGroup)inflater.inflate(R.layout.fragment_add_product, container, false);
        // Injection comes before binding and before setColor below, which needs mDisplayUtils to
        // draw the circle.
        App.component().inject(this);
        ButterKnife.inject(this, view);

        mStarFull = new PrintDrawable.Builder(getContext()).iconTextRes(R.string.ic_star).
                iconColorRes(android.R.color.tertiary_text_dark).
                iconSizeRes(R.dimen.button_icon_size).
                build();

        mStarOutline = new PrintDrawable.Builder(getContext()).iconTextRes(R.string.ic_star_outline).
                iconColorRes(android.R.color.tertiary_text_dark).
                iconSizeRes(R.dimen.button_icon_size).
                build();

        mDescription.setIconLeft(R.string.ic_info);
        mPrice.setIconLeft(R.string.ic_attach_money);

        // Trace: mIsStarred goes from true to false, so a new product starts unstarred until the
        // user taps the star.
        toggleStar();
        // Sets both the stored color and the preview circle, so saving without opening the picker
        // uses blue.
        setColor(DEFAULT_COLOR);

        return view;
    }

    @OnClick(R.id.btn_save)
    public void onSave()
    {
        // The && short-circuits: if the description fails, the price is not checked, so at most
        // one field reports an error per tap.
        if(mDescription.validateWith(mProductManager.getValidator(1))
                && mPrice.validateWith(mProductManager.getValidator(2)))
        {
            // Relies on the price check above having accepted the text, since parseDouble throws
            // NumberFormatException on text that is not a number.
            mProductManager.add(Double.parseDouble(mPrice.getText().toString()),
                    mDescription.getText().toString(),
                    mDisplayUtils.color(mInventoryColor), mIsStarred);

            // Leaves the screen through the activity's back handling, the same way cancel does.
            getActivity().onBackPressed();
        }
    }

    @OnClick(R.id.btn_cancel)
    public void onCancelClick()
    {
        getActivity().onBackPressed();
    }

    @OnClick(R.id.star_btn)
    public void onStarClick()
    {
        toggleStar();
    }

    @OnClick(R.id.color_btn)
    public void onColorClick()
    {
        ColorPickerMaterialDialogBuilder.with(getActivity())
                .theme(Theme.LIGHT)
                .titleColorRes(R.color.primary)
                .positiveColorRes(R.color.primary)
                .setTitle(getString(R.string.inventory_choose_color))
                .initialColor(mInventoryColor)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(3)
                .lightnessSliderOnly()
                .setOnColorSelectedListener(new OnColorSelectedListener()
                {
                    @Override
                    public void onColorSelected(int selectedColor)
                    {
                        // Applied live: each color the wheel reports updates the preview at once,
                        // before any button is pressed.
                        setColor(selectedColor);
                    }
                })
                .setPositiveButton(R.string.choose, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // which is not a button index here; the dialog builder's positive callback
                        // passes the picker's selected color in that slot.
                        setColor(which);
                    }
                })
                .build(getActivity())
                .show();
    }

    private void setColor(int color)
    {
        mInventoryColor = color;
        // Redraws the preview as a 96 dp circle filled with the color, with dpToPx converting the
        // size to pixels for this screen.
        mColorCircle.setImageBitmap(mDisplayUtils.getColoredCircle(mDisplayUtils.dpToPx(96), color));
    }

    private void toggleStar()
    {
        mIsStarred = !mIsStarred;
        // The full star icon is shown when starred and the outline otherwise, always on the left
        // side only.
        mStarButton.setCompoundDrawablesWithIntrinsicBounds(mIsStarred ? mStarFull : mStarOutline, null, null, null);
        // The label names the action the next tap performs: unstar when starred, star when not.
        mStarButton.setText(mIsStarred ? R.string.inventory_unstar : R.string.inventory_star);
    }
}
