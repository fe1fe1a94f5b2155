/*
 * Specializes the picker for Double percentages bounded to plus or minus 1000. Values step to the
 * neighbouring multiple of mStep and are shown with two decimals and a percent sign. When
 * attributes are given, the start value and the step come from the QuantityPicker styleable.
 */
package com.draviria.merchant.app.views.widgets.picker;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;

import java.text.DecimalFormat;

public class PercentPicker extends BasePicker<Double> {
  private static final double MAX_VALUE = 1000;

  private static final DecimalFormat FORMATTER = new DecimalFormat("0.00 %");

  public PercentPicker(Context context) {
    super(context);
    this.init();
  }

  public PercentPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.init(context, attrs);
  }

  public PercentPicker(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.init(context, attrs);
  }

  private void init() {
    this.setMaxValue(PercentPicker.MAX_VALUE);
    this.setMinValue(-PercentPicker.MAX_VALUE);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(
        attrs,
        R.styleable.QuantityPicker, 0, 0);

    try {
      this.setValue((double) a.getFloat(0, 0.1f));
      this.mStep   = a.getFloat(1, 0.5f);
    } finally {
      a.recycle();
    }

    this.init();
  }

  @Override
  protected String formatValue(Double value) {
    // The percent pattern multiplies by 100, so dividing first shows the stored number itself:
    // 12.5 becomes 0.125 and prints as "12.50 %". A null value shows 0.
    return PercentPicker.FORMATTER.format((value == null ? 0 : value) / 100);
  }

  @Override
  public Double incrValue(Double num) {
    // Snaps up to the next multiple of the step. With step 0.5, 1.2 gives floor(3.4) * 0.5 = 1.5,
    // and 1.5 gives 2.0. decrValue mirrors this with ceil, so 1.2 gives 1.0.
    return Math.floor(num / this.mStep + 1) * this.mStep;
  }

  @Override
  public Double decrValue(Double num) {
    return Math.ceil(num / this.mStep - 1) * this.mStep;
  }

  @Override
  public double getAsDouble(Double num) {
    return num;
  }

  @Override
  void inject() {
    App.component().inject(this);
  }

  private float mStep = 0.5f;
}
