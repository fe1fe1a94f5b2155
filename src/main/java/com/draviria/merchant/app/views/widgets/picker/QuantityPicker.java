/*
 * Integer picker built on BasePicker. The constructors that receive attributes read a start value
 * and a step from the layout, then every constructor sets the 0 to 999 range. incrValue and
 * decrValue move by mStep, and getAsDouble hands the value to BasePicker as a double.
 */
package com.draviria.merchant.app.views.widgets.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;

/**
 * Picks a whole quantity from 0 to 999 in steps (1 unless the layout sets one). Attributes come
 * from R.styleable.QuantityPicker: index 0 is the start value, index 1 the step.
 */
public class QuantityPicker extends BasePicker<Integer> {
  private static final int MAX_VALUE = 999;

  /**
   * Non-generic form of the picker's listener, for listeners of whole quantities.
   */
  public interface OnValueChangedListener extends BasePicker.OnValueChangedListener<Integer> {
    @Override
    void onValueChanged(Integer value);
  }

  public QuantityPicker(Context context) {
    super(context);
    this.init();
  }

  public QuantityPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context, attrs);
  }

  public QuantityPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.init(context, attrs);
  }

  private void init() {
    this.setMinValue(0);
    this.setMaxValue(QuantityPicker.MAX_VALUE);
    if (this.getValue() == null) {
      this.setValue(0);
    }
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.QuantityPicker, 0, 0);

    try {
      // Both attributes are read as floats and truncated, so 2.7 becomes 2. A step of 0 or less
      // becomes 1 through Math.max.
      this.setValue((int) a.getFloat(0, 0));
      this.mStep   = Math.max(1, (int) a.getFloat(1, 1));
    } finally {
      a.recycle();
    }

    // The range is set after the attribute value, and init falls back to 0 only when no value is
    // set yet, so a layout value is kept.
    this.init();
  }

  @Override
  public Integer incrValue(Integer num) {
    return num + this.mStep;
  }

  @Override
  public Integer decrValue(Integer num) {
    return num - this.mStep;
  }

  @Override
  public double getAsDouble(Integer num) {
    return num;
  }

  @Override
  void inject() {
    App.component().inject(this);
  }

  /**
   * This field initializer runs before the constructor bodies, so the default 1 is in place before
   * init reads the attributes and possibly replaces it.
   */
  private int mStep = 1;
}
