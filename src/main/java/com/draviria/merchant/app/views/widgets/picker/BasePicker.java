/*
 * A RelativeLayout stepper that shows a value of type T between up and down buttons, while
 * subclasses define how a value steps and how it converts to a double for comparison. Construction
 * reads styling attributes, inflates the layout, obtains Vibrator and DisplayUtils through the
 * subclass's inject hook, binds the three views and wires the buttons. A button press goes through
 * tap, which stores the value, redraws the text, vibrates, notifies the listener and refreshes
 * which buttons are enabled.
 */
package com.draviria.merchant.app.views.widgets.picker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnkil.print.PrintButton;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.system.DisplayUtils;
import com.draviria.merchant.app.system.Vibrator;

import javax.inject.Inject;

public abstract class BasePicker<T> extends RelativeLayout {
  public BasePicker(Context context) {
    super(context);
    this.init(context, null);
  }

  public BasePicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context, attrs);
  }

  public BasePicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.init(context, attrs);
  }

  /**
   * Reads indexes 1 to 6 of the BasePicker styleable. Both sizes default to 18 pixels, and a text
   * color of 0 or a missing arrow color list later leaves the widget's own colors in place.
   * Recycling in finally returns the TypedArray even if a read throws.
   */
  private void init(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.BasePicker, 0, 0);

    try {
      this.mTextSize       = a.getDimensionPixelSize(1,             18);
      this.mTextColor      = a.getColor            (2,             0);
      this.mArrowSize      = a.getDimensionPixelSize(3,            18);
      this.mArrowColor     = a.getColorStateList   (4);
      this.mArrowBackground= a.getResourceId       (5,       R.drawable.bg_btn_transparent_light_round);
      this.mInnerPadding   = a.getDimension        (6,          0);
    } finally {
      a.recycle();
    }

    this.init(context);
  }

  private void init(Context context) {
    View view = inflate(context, R.layout.widget_number_picker, this);
    // Inside the layout editor injection is skipped, so mVibrator and mDisplayUtils stay null
    // there while the views still bind and render.
    if (!view.isInEditMode()) {
      this.inject();
    }
    ButterKnife.inject(this, view);

    // This runs inside the superclass constructor, before any subclass field initializer, so
    // mValue is still null and formatValue has to accept null.
    this.mValueText.setText(this.formatValue(this.mValue));
    this.mValueText.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mTextSize);
    this.mValueText.setPadding((int) this.mInnerPadding, 0, (int) this.mInnerPadding, 0);
    this.mDnBtn.setIconSize(TypedValue.COMPLEX_UNIT_PX, this.mArrowSize);
    this.mUpBtn.setIconSize(TypedValue.COMPLEX_UNIT_PX, this.mArrowSize);

    if (this.mTextColor != 0) {
      this.mValueText.setTextColor(this.mTextColor);
    }
    if (this.mArrowColor != null) {
      this.mDnBtn.setIconColor(this.mArrowColor);
      this.mUpBtn.setIconColor(this.mArrowColor);
    }
    this.mDnBtn.setBackgroundResource(this.mArrowBackground);
    this.mUpBtn.setBackgroundResource(this.mArrowBackground);

    this.mUpBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (BasePicker.this.getAsDouble(BasePicker.this.incrValue(BasePicker.this.mValue)) > BasePicker.this.getAsDouble(BasePicker.this.mMaxValue)) {
          return;
        }
        BasePicker.this.tap(BasePicker.this.incrValue(BasePicker.this.mValue));
      }
    });
    this.mDnBtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // Ignores the tap when the value minus 1.0 would fall below the minimum. The up button
        // likewise ignores a tap whose next step would pass the maximum.
        if (BasePicker.this.getAsDouble(BasePicker.this.mValue) - 1.0 < BasePicker.this.getAsDouble(BasePicker.this.mMinValue)) {
          return;
        }
        BasePicker.this.tap(BasePicker.this.decrValue(BasePicker.this.mValue));
      }
    });

    this.invalidate();
    this.requestLayout();
  }

  // Value
  public void setValue(T value) {
    this.mValue = value;
    this.mValueText.setText(this.formatValue(this.mValue));
  }

  public T getValue() {
    return this.mValue;
  }

  protected String formatValue(T value) {
    return String.valueOf(value);
  }

  /**
   * This is the path for button presses; unlike setValue, which only redraws the text, it also
   * vibrates, notifies the listener and updates the button states.
   */
  public void tap(T value) {
    this.mValue = value;
    this.mValueText.setText(this.formatValue(this.mValue));
    this.mVibrator.tap();
    this.notifyListener();
    this.updateButtonStates();
  }

  private void notifyListener() {
    if (null != this.mOnValueChangedListener) {
      this.mOnValueChangedListener.onValueChanged(this.mValue);
    }
  }

  private void updateButtonStates() {
    // Each button stays enabled while one step in its direction lands inside its bound, inclusive.
    // For example, at 999.5 with step 0.5 and maximum 1000, incrValue gives 1000.0, so up stays
    // enabled. This runs only from tap, so the setters leave the enabled states unchanged.
    this.mDnBtn.setEnabled(this.getAsDouble(this.decrValue(this.mValue)) >= this.getAsDouble(this.mMinValue));
    this.mUpBtn.setEnabled(this.getAsDouble(this.incrValue(this.mValue)) <= this.getAsDouble(this.mMaxValue));
  }

  /**
   * getAsDouble is applied to the current, minimum and maximum values on each press, so both
   * bounds need values before a button is used.
   */
  abstract public T incrValue(T num);
  abstract public T decrValue(T num);
  abstract public double getAsDouble(T num);

  /**
   * 接口：监听改变
   */
  public interface OnValueChangedListener<T> {
    public void onValueChanged(T value);
  }

  // Min
  public T getMinValue() {
    return this.mMinValue;
  }

  public void setMinValue(T value) {
    this.mMinValue = value;
  }

  // Max
  public T getMaxValue() {
    return this.mMaxValue;
  }

  public void setMaxValue(T value) {
    this.mMaxValue = value;
  }

  // Callback
  public void setOnValueChangeListener(OnValueChangedListener<T> onValueChangedListener) {
    this.mOnValueChangedListener = onValueChangedListener;
  }

  public OnValueChangedListener getOnValueChangedListener() {
    return this.mOnValueChangedListener;
  }

  /**
   * GONE removes the buttons from layout. Read-only mode gives the text wrap-content size with
   * 16dp side margins. Passing false only shows the buttons again and keeps those layout params.
   */
  public void setReadOnly(boolean readOnly) {
    this.mUpBtn.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    this.mDnBtn.setVisibility(readOnly ? View.GONE : View.VISIBLE);
    if (readOnly) {
      LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
      lp.setMargins(this.mDisplayUtils.dpToPx(16), 0, this.mDisplayUtils.dpToPx(16), 0);

      this.mValueText.setLayoutParams(lp);
    }
  }

  abstract void inject();

  @InjectView(R.id.up)     PrintButton mUpBtn;
  @InjectView(R.id.dn)     PrintButton mDnBtn;
  @InjectView(R.id.value)  TextView    mValueText;

  @Inject Vibrator mVibrator;
  @Inject DisplayUtils mDisplayUtils;

  private T  mValue;
  private T  mMinValue;
  private T  mMaxValue;
  private boolean mIsReadOnly;
  private OnValueChangedListener<T> mOnValueChangedListener;

  // Attributes
  private int mTextSize;
  private int mTextColor;
  private int mArrowSize;
  private ColorStateList mArrowColor;
  private int mArrowBackground;
  private float mInnerPadding;
}
