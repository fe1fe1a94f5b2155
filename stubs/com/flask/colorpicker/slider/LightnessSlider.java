// Replacement for the com.flask color picker (not served): the lightness bar.
package com.flask.colorpicker.slider;

import android.content.Context;

public class LightnessSlider extends AbsSlider {
    public LightnessSlider(Context context) {
        super(context);
    }
}
