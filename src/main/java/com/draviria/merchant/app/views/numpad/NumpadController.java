/*
 * Turns numpad button presses into a typed value for a subclass-defined type T. Taps and long
 * presses are mapped from view ids to characters, and the controller keeps both the raw typed text
 * and the value parsed from it. Subclass hooks supply the empty value, the digit and value limits,
 * parsing, formatting and key-tap feedback. After every accepted change, the listener receives the
 * value and its formatted text.
 */
package com.draviria.merchant.app.views.numpad;

import android.view.View;

import com.draviria.merchant.app.R;
import com.draviria.merchant.app.system.Vibrator;

import java.util.HashMap;

public abstract class NumpadController<T> implements View.OnClickListener, View.OnLongClickListener {

	/**
	 * The map holds 11 entries: ten digit buttons and the dot. Only ids in this map, plus
	 * backspace, count as numpad keys.
	 */
	private static final HashMap<Integer, Character> NUM_CHAR_MAP = new HashMap<>(11);
	/**
	 * This is the text exactly as typed. mValue is reparsed from it after every edit so the two
	 * stay in sync.
	 */
	private StringBuilder mValueAsEntered = new StringBuilder();
	private OnValueChangedListener<T> mOnValueChangedListener = null;
	private T mValue;

	static {
		NUM_CHAR_MAP.put(R.id.num_0, '0');
		NUM_CHAR_MAP.put(R.id.num_1, '1');
		NUM_CHAR_MAP.put(R.id.num_2, '2');
		NUM_CHAR_MAP.put(R.id.num_3, '3');
		NUM_CHAR_MAP.put(R.id.num_4, '4');
		NUM_CHAR_MAP.put(R.id.num_5, '5');
		NUM_CHAR_MAP.put(R.id.num_6, '6');
		NUM_CHAR_MAP.put(R.id.num_7, '7');
		NUM_CHAR_MAP.put(R.id.num_8, '8');
		NUM_CHAR_MAP.put(R.id.num_9, '9');
		NUM_CHAR_MAP.put(R.id.num_dot, '.');
	}

	public NumpadController(OnValueChangedListener<T> onValueChangedListener) {
		mOnValueChangedListener = onValueChangedListener;
		// The listener is not notified at construction, only on later changes.
		mValue = getNullValue();
	}

	protected abstract T getNullValue();

	protected abstract boolean checkMaxValue(T value);

	protected abstract boolean checkMaxDigits(StringBuilder value);

	protected abstract T parseValue(String value);

	protected abstract String formatValue(T value);

	protected abstract Vibrator getVibrator();

	private void entered(char c) {
		if (c == '.') {
			// A leading dot becomes "0.", so the text never starts with a bare dot. A second dot
			// is ignored.
			if (mValueAsEntered.length() == 0) mValueAsEntered.append('0');
			if (mValueAsEntered.toString().contains(".")) return;
		} else {
			// The candidate with the new digit is parsed first, for the value limit. The digit
			// limit is checked on the current text. If either check fails, the key is dropped
			// without notifying.
			T newAmount = parseValue(mValueAsEntered.toString() + c);
			if (!checkMaxDigits(mValueAsEntered) || !checkMaxValue(newAmount)) return;
		}
		mValueAsEntered.append(c);
		// Example: "1" then "." gives "1.", which parses to 1.0 for amounts.
		mValue = parseValue(mValueAsEntered.toString());
		notifyListener();
	}

	private void backspace() {
		// Backspace on empty text does nothing and sends no notification. "12.5" becomes "12.",
		// which parses to 12.0.
		if (mValueAsEntered.length() == 0) return;
		mValueAsEntered.setLength(mValueAsEntered.length() - 1);
		mValue = parseValue(mValueAsEntered.toString());
		notifyListener();
	}

	private void notifyListener() {
		if (mOnValueChangedListener != null) {
			mOnValueChangedListener.onValueChanged(mValue, formatValue(mValue));
		}
	}

	public void clear() {
		mValueAsEntered = new StringBuilder();
		mValue = getNullValue();
		notifyListener();
	}

	@Override
	public void onClick(View v) {
		getVibrator().tap();
		// Every tap gives feedback first, even when the id is unknown and an
		// IllegalArgumentException follows.
		if (v.getId() == R.id.backspace) {
			backspace();
		} else if (NUM_CHAR_MAP.containsKey(v.getId())) {
			entered(NUM_CHAR_MAP.get(v.getId()));
		} else {
			throw new IllegalArgumentException("Unknown numpad ID \"" + v.getId() + "\". " +
				"Make sure you only set this onClickListener on the numpad buttons and backspace.");
		}
	}

	@Override
	public boolean onLongClick(View v) {
		getVibrator().tap();
		// A long press on backspace clears everything. A long press on a digit enters it once,
		// like a tap.
		if (v.getId() == R.id.backspace) {
			clear();
			return true;
		} else if (NUM_CHAR_MAP.containsKey(v.getId())) {
			entered(NUM_CHAR_MAP.get(v.getId()));
			return true;
		}
		// Returning false leaves the long press unconsumed for views that are not numpad keys.
		return false;
	}

	public T getValue() {
		return mValue;
	}

	public void setValue(T value) {
		mValue = value;
		mValueAsEntered = new StringBuilder();
		// The typed text is rebuilt from the value's string form. For example, 12.0 becomes
		// "12.0", and further keys continue from it.
		mValueAsEntered.append(value);
		notifyListener();
	}

	public interface OnValueChangedListener<T> {
		void onValueChanged(T value, String display);
	}
}
