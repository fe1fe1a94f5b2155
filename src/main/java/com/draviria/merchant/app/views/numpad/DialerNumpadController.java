/*
 * Phone-number entry in which the typed text is the value itself. No length or value limit is
 * checked, and parsing and formatting pass the string through unchanged.
 */
package com.draviria.merchant.app.views.numpad;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.system.Vibrator;

import javax.inject.Inject;

public class DialerNumpadController extends NumpadController<String> {

	private static final int MAX_LENGTH = 12;

	@Inject Vibrator mVibrator;

	public DialerNumpadController(OnValueChangedListener<String> onValueChangedListener) {
		super(onValueChangedListener);
		App.component().inject(this);
	}

	@Override
	protected String getNullValue() {
		return "";
	}

	@Override
	protected boolean checkMaxValue(String value) {
		// Every digit is accepted, because neither check ever rejects input.
		return true;
	}

	@Override
	protected boolean checkMaxDigits(StringBuilder value) {
		return true;
	}

	@Override
	protected String parseValue(String value) {
		// The typed text is used as the value, so an empty entry gives the empty string, the same
		// as getNullValue.
		return value;
	}

	@Override
	protected String formatValue(String value) {
		return value;
	}

	@Override
	protected Vibrator getVibrator() {
		return mVibrator;
	}

	public String getFormattedNumber() {
		return formatValue(getValue());
	}
}
