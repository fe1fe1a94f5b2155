/*
 * Floating cart badge that inflates its own layout, binds the quantity TextView and mirrors an
 * integer count into it. The count starts at 0 and is shown as soon as init runs; setQuantity
 * replaces it and redraws.
 */
package com.draviria.merchant.app.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.draviria.merchant.app.R;

/**
 * Custom widget for floating action button cart
 */
public class CartButton extends RelativeLayout{

    @InjectView(R.id.quantity) TextView mQuantityText;
    /**
     * Kept only to render as text; setQuantity accepts any int, including negatives, and shows it
     * unchanged.
     */
    private int mQuantity = 0;

    public CartButton(Context context) {
        super(context);
        init(context);
    }

    public CartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CartButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        final View view = inflate(context, R.layout.widget_cart_button, this);
        ButterKnife.inject(this, view);
        mQuantityText.setText(String.valueOf(mQuantity));
        invalidate();
        requestLayout();
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
        mQuantityText.setText(String.valueOf(mQuantity));
        invalidate();
    }

}
