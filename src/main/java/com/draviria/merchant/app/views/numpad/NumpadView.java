/*
 * Base keypad widget that inflates a layout chosen by the subclass into itself, binds its key
 * views, and wires the digit, dot and backspace keys to a NumpadController supplied by the
 * subclass. As a NumpadController.OnValueChangedListener, it forwards each value and its text to
 * the owner's listener and then shows or hides the placeholder. Subclasses also choose an optional
 * plus-button action and an extra injection step, while clear goes straight to the controller.
 */
package com.draviria.merchant.app.views.numpad;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import at.markushi.ui.CircleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintButton;
import com.github.johnkil.print.PrintDrawable;
import com.draviria.merchant.app.R;

import timber.log.Timber;

/**
 * Numpad Layout to input values
 */
public abstract class NumpadView<T> extends RelativeLayout implements NumpadController.OnValueChangedListener<T> {

    /**
     * Bound by ButterKnife during init from the inflated layout; all sixteen view fields are null
     * until then and again after a reset.
     */
    @InjectView(R.id.num_0) Button mNum0;
    @InjectView(R.id.num_1) Button mNum1;
    @InjectView(R.id.num_2) Button mNum2;
    @InjectView(R.id.num_3) Button mNum3;
    @InjectView(R.id.num_4) Button mNum4;
    @InjectView(R.id.num_5) Button mNum5;
    @InjectView(R.id.num_6) Button mNum6;
    @InjectView(R.id.num_7) Button mNum7;
    @InjectView(R.id.num_8) Button mNum8;
    @InjectView(R.id.num_9) Button mNum9;
    @InjectView(R.id.num_dot) Button mNumDot;
    @InjectView(R.id.num_plus) CircleButton mNumPlus;
    @InjectView(R.id.backspace) PrintButton mBackspace;
    @InjectView(R.id.numpad_layout) TableLayout mNumpadLayout;
    @InjectView(R.id.content_layout) RelativeLayout mContentLayout;

    @InjectView(R.id.placeholder) TextView mPlaceholderView;


    private NumpadController.OnValueChangedListener<T> mOnValueChangedListener;
    private NumpadController mNumpadController;

    public NumpadView(Context context) {
        super(context);
        init(context);
    }

    public NumpadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NumpadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * getLayout, getOnClickListener, getNumpadController and inject are all called from init,
     * which runs inside the constructor. Implementations therefore run before the subclass's own
     * field initializers and constructor body.
     */
    @LayoutRes abstract protected int getLayout();

    @Nullable abstract protected View.OnClickListener getOnClickListener();

    abstract protected NumpadController getNumpadController();

    abstract void inject();

    /**
     * Loads the view layout
     */
    protected void init(Context context) {
        // With this view as root, inflate attaches the layout to it and returns it, so the ids are
        // searched among the inflated children.
        final View mCurrentView = inflate(context, getLayout(), this);
        // The subclass injection step is skipped when rendering in the layout editor; the view
        // binding below runs in both cases.
        if (!mCurrentView.isInEditMode()) {
            inject();
        }
        ButterKnife.inject(this, mCurrentView);

        mNumPlus.setImageDrawable(new PrintDrawable.Builder(getContext().getApplicationContext())
                .iconTextRes(R.string.ic_add)
                .iconColorRes(R.color.text_light)
                .iconSizeRes(R.dimen.ab_icon_size)
                .build());

        mNumPlus.setEnabled(false);

        mNumpadController = getNumpadController();
        // setupButtons reads mNumpadController, so the controller must be fetched first or the
        // keys would get a null listener.
        setupButtons();
    }

    /**
     * Sets the placeholder text
     *
     * @param placeholder string resource id representing the placeholder
     */
    public void setPlaceholder(@StringRes int placeholder) {
        mPlaceholderView.setText(placeholder);
    }

    /**
     * Setup button on click listeners to the NumpadController
     */
    protected void setupButtons() {

        //Numpad
        mNum0.setOnClickListener(mNumpadController);
        mNum1.setOnClickListener(mNumpadController);
        mNum2.setOnClickListener(mNumpadController);
        mNum3.setOnClickListener(mNumpadController);
        mNum4.setOnClickListener(mNumpadController);
        mNum5.setOnClickListener(mNumpadController);
        mNum6.setOnClickListener(mNumpadController);
        mNum7.setOnClickListener(mNumpadController);
        mNum8.setOnClickListener(mNumpadController);
        mNum9.setOnClickListener(mNumpadController);
        mNumDot.setOnClickListener(mNumpadController);
        mBackspace.setOnClickListener(mNumpadController);
        // The controller is passed as both click and long-click listener, so it must implement
        // both interfaces; backspace is the only key wired for long press.
        mBackspace.setOnLongClickListener(mNumpadController);

        //Plus Button
        View.OnClickListener plusBtnListener = getOnClickListener();
        // Without a listener from the subclass, the plus button is hidden with INVISIBLE rather
        // than GONE, so it keeps its space and the keypad does not shift.
        if (plusBtnListener == null) {
            mNumPlus.setVisibility(View.INVISIBLE);
        } else {
            mNumPlus.setOnClickListener(plusBtnListener);
        }
    }

    @Override
    public void onValueChanged(T value, String valueAsString) {
        if (mOnValueChangedListener != null) {
            mOnValueChangedListener.onValueChanged(value, valueAsString);
            onValueUpdated(valueAsString);
        } else {
            Timber.w("No value change listener defined.");
        }
    }

    /**
     * Called when the value on the view is updated
     *
     * @param newValue the new value
     */
    protected void onValueUpdated(String newValue) {
        // An empty string shows the placeholder; any other text, even a single "0", removes it
        // with GONE.
        mPlaceholderView.setVisibility(newValue.isEmpty()? View.VISIBLE : View.GONE);
    }

    /**
     * Sets the value change listener
     *
     * @param onValueChangedListener listener
     */
    public void setOnValueChangedListener(NumpadController.OnValueChangedListener<T> onValueChangedListener) {
        mOnValueChangedListener = onValueChangedListener;
    }

    /**
     * Clears the value on the textView
     */
    public void clear() {
        mNumpadController.clear();
    }

    public interface OnPlusButtonClickListener {
        public void onPlusClick(double price, int quantity, String cat);
    }
}
