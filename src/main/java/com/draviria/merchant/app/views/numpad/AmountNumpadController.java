/*
 * Limits cash-register amount entry to at most 999999.99 and to the currency's fraction digits. It
 * parses the typed text as a double and formats it with CurrencyManager. Both collaborators are
 * injected in the constructor, so they are ready before any key is handled.
 */
package com.draviria.merchant.app.views.numpad;

import com.draviria.merchant.app.App;
import com.draviria.merchant.app.system.Vibrator;
import com.draviria.merchant.app.transactions.CurrencyManager;

import javax.inject.Inject;

import timber.log.Timber;

public class AmountNumpadController extends NumpadController<Double> {

	/**
	 * For example, typing 9 after "999999" gives 9999999, which fails checkMaxValue, so the digit
	 * is dropped.
	 */
	private static final double MAX_AMOUNT = 999999.99;

	@Inject CurrencyManager mCurrencyManager;
	@Inject Vibrator mVibrator;

	public AmountNumpadController(OnValueChangedListener<Double> onValueChangedListener) {
		super(onValueChangedListener);
		App.component().inject(this);
	}

	@Override
	protected Double getNullValue() {
		return 0d;
	}

	@Override
	protected boolean checkMaxValue(Double value) {
		return value <= MAX_AMOUNT;
	}

	@Override
	protected boolean checkMaxDigits(StringBuilder value) {
		// This counts the dot plus the digits after it in the text before the new digit is
		// appended. With 2 fraction digits, "1.2" gives 3 - 1 = 2 and accepts a digit. "1.23"
		// gives 3 and rejects one, so at most 2 fraction digits are kept.
		return (value.indexOf(".") < 0 ? 0 : value.length() - value.indexOf("."))
			<= mCurrencyManager.getFractionDigits();
	}

	@Override
	protected Double parseValue(String value) {
		try {
			// An empty entry, for example after backspacing everything, parses as 0 instead of
			// throwing.
			return value.length() == 0 ? 0 : Double.parseDouble(value);
		} catch (NumberFormatException e) {
			Timber.e(e, "Cannot parse number \"%s\".", value);
			throw e;
		}
	}

	@Override
	protected String formatValue(Double value) {
		return mCurrencyManager.formatAmountNoCurrency(getValue());
	}

	public String getAmountAsString() {
		return formatValue(getValue());
	}

	@Override
	protected Vibrator getVibrator() {
		return mVibrator;
	}
}
