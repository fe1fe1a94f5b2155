/*
 * Numpad for entering a money amount, together with a quantity and an optional description. An
 * AmountNumpadController, created lazily with this view as its listener, turns key presses into a
 * value. Each change comes back through onValueChanged, which refreshes the amount label and
 * enables the plus button only for positive amounts. The plus action reports the amount, quantity
 * and description to an optional OnPlusButtonClickListener.
 */
package com.draviria.merchant.app.views.numpad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;
import com.draviria.merchant.app.views.widgets.MaterialEditText;
import com.draviria.merchant.app.views.widgets.picker.QuantityPicker;

@SuppressWarnings("ConstantConditions")
public class AmountNumpadView extends NumpadView<Double> {

	public static final String TRACKER_SCREEN = "Register / Numpad";

	@InjectView(R.id.current_amount) TextView mCurrentAmount;
	@InjectView(R.id.description) MaterialEditText mDescription;
	@InjectView(R.id.quantity) QuantityPicker mQuantity;

	private AmountNumpadController mNumpadController;
	private OnPlusButtonClickListener mOnPlusButtonClickListener;

	public AmountNumpadView(Context context) {
		super(context);
	}

	public AmountNumpadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AmountNumpadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayout() {
		return R.layout.widget_numpad_amount;
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		mDescription.setIconLeft(R.string.ic_info);
	}

	@Override
	protected void setupButtons() {
		super.setupButtons();
		final InputMethodManager inputMethodManager =
			(InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Enter is consumed on both key-down and key-up, and only key-up hides the soft keyboard.
		// This keeps Enter from reaching the description field. Other keys return false and are
		// handled normally.
		mDescription.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (event.getAction() == KeyEvent.ACTION_UP) {
					if (keyCode == KeyEvent.KEYCODE_ENTER) {
						inputMethodManager.hideSoftInputFromWindow(mDescription.getWindowToken(), 0);
						return true;
					}
				} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
					return true;
				}
				return false;
			}
		});
		// This reads the mNumpadController field directly, so getNumpadController must already
		// have run. Otherwise the field is still null here.
		mCurrentAmount.setText(mNumpadController.getAmountAsString());
	}

	@Override
	protected OnClickListener getOnClickListener() {
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens when no listener is set. The quantity's numeric value is cut to
				// an int with intValue.
				if (mOnPlusButtonClickListener != null) {
					mOnPlusButtonClickListener.onPlusClick(
						mNumpadController.getValue(),
						mQuantity.getValue().intValue(),
						mDescription.getText().toString());
				}
			}
		};
	}

	@Override
	protected AmountNumpadController getNumpadController() {
		// The controller is created on first request and then reused. This view is passed as its
		// value listener.
		if (mNumpadController == null) mNumpadController = new AmountNumpadController(this);
		return mNumpadController;
	}

	@Override
	public void onValueChanged(Double amount, String display) {
		super.onValueChanged(amount, display);
		// The plus button is enabled only for an amount above 0, so an empty or zero entry cannot
		// be added.
		mNumPlus.setEnabled(amount > 0);
		mCurrentAmount.setText(display);
	}

	@Override
	public void clear() {
		super.clear();
		mDescription.setText("");
		// Clearing also resets the quantity to 1 and empties the description, in addition to the
		// base reset.
		mQuantity.setValue(1);
	}

	public AmountNumpadView setOnPlusButtonClickListener(
		OnPlusButtonClickListener onPlusButtonClickListener) {
		mOnPlusButtonClickListener = onPlusButtonClickListener;
		return this;
	}

	public void update(double price, String description) {
		// setValue notifies this view's onValueChanged, which refreshes the amount label and the
		// plus button. Only the description needs to be set here. For example, a price of 12.5
		// becomes the typed text "12.5", so later keys continue from that text.
		mNumpadController.setValue(price);
		mDescription.setText(description);
	}

	public int getCurrentQuantity() {
		// The picker's numeric value is cut to an int, so any fraction is dropped.
		return mQuantity.getValue().intValue();
	}

	public String getCurrentDescription() {
		return mDescription.getText().toString();
	}

	public void setDescriptionVisibility(int descriptionVisibility) {
		mDescription.setVisibility(descriptionVisibility);
	}

	@Override
	void inject() {
		App.component().inject(this);
	}
}
