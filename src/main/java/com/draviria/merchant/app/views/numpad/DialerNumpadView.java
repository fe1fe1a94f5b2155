/*
 * Numpad for dialing a phone number. A DialerNumpadController keeps the digits as a string, and
 * onValueChanged shows them in a label whose text watcher formats them as a phone number. The dot
 * key is hidden and there is no extra click action.
 */
package com.draviria.merchant.app.views.numpad;

import android.content.Context;
import android.support.annotation.Nullable;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.R;

public class DialerNumpadView extends NumpadView<String> {

	@InjectView(R.id.current_number) TextView mCurrentNumber;

	private DialerNumpadController mNumpadController;

	public DialerNumpadView(Context context) {
		super(context);
	}

	public DialerNumpadView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DialerNumpadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected int getLayout() {
		return R.layout.widget_numpad_dialer;
	}

	@Override
	protected void init(Context context) {
		super.init(context);
		// Text set on the label is formatted by the platform phone-number watcher as it changes.
		mCurrentNumber.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		// With INVISIBLE the dot key keeps its space in the layout, so the key grid stays aligned.
		mNumDot.setVisibility(INVISIBLE);
	}

	@Override
	protected void setupButtons() {
		super.setupButtons();
		// This reads the mNumpadController field directly, so getNumpadController must have run
		// before this point.
		mCurrentNumber.setText(mNumpadController.getFormattedNumber());
	}

	@Nullable
	@Override
	protected OnClickListener getOnClickListener() {
		// No extra click action is offered for the dialer.
		return null;
	}

	@Override
	protected DialerNumpadController getNumpadController() {
		if (mNumpadController == null) mNumpadController = new DialerNumpadController(this);
		return mNumpadController;
	}

	@Override
	public void onValueChanged(String amount, String display) {
		super.onValueChanged(amount, display);
		mCurrentNumber.setText(display);
	}

	public void update(String number) {
		// setValue already notifies onValueChanged, which updates the label. onValueUpdated is
		// then called with the same number.
		mNumpadController.setValue(number);
		onValueUpdated(number);
	}

	@Override
	void inject() {
		App.component().inject(this);
	}
}
