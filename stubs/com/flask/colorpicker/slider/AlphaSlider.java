// Replacement for the com.flask color picker (not served): the opacity bar.
package com.flask.colorpicker.slider;

import android.content.Context;

public class AlphaSlider extends AbsSlider {
    public AlphaSlider(Context context) {
        super(context);
    }
}
