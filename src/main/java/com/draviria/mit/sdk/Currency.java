package com.draviria.mit.sdk;

import android.content.Context;
import android.support.annotation.StringRes;

/**
 * <p>
 * Enumerates the currently supported currencies and their ISO 4217 codes, as well as their currency symbol along with the product
 * name.
 * </p>
 * <p>
 * The following currencies are currently supported:
 * </p>
 * <ul>
 * <li><code>CHF</code> - Swiss Franc (Code-3: 756)</li>
 * <li><code>EUR</code> - Euro (Code-3: 978)</li>
 * <li><code>MAD</code> - Moroccan Dirham (Code-3: 504)</li>
 * <li><code>MXN</code> - Mexican Peso (Code-3: 484)</li>
 * <li><code>USD</code> - US Dollar (Code-3: 840)</li>
 * </ul>
 */
public enum Currency
{
	/**
	 * Arguments are the numeric ISO 4217 code as a string, the display symbol and the name
	 * resource. MXN and USD share "$", so the symbol alone does not identify a currency.
	 */
	CHF("756", "CHF", R.string.currency_chf),
	EUR("978", "\u20ac", R.string.currency_eur),
	MAD("504", "Dh",     R.string.currency_mad),
	MXN("484", "$",      R.string.currency_mxn),
	USD("840", "$",      R.string.currency_usd);

	/** Resource ID with the full name of the currency */
	@StringRes private final int mFullName;
	/** Symbol of the currency, almost always a unicode string */
	private final String mSymbol;
	/** ISO 4217 currency code as 3-number (!) string */
	private final String mCode;

	Currency(String code, String symbol, @StringRes int fullNameRes)
	{
		mCode = code;
		mSymbol = symbol;
		mFullName = fullNameRes;
	}

	/**
	 * Returns the locale-safe full name for the currency, to use for display as for example "U.S. Dollar" for USD. This is stored in the
	 * Android <code>strings.xml</code>.
	 *
	 * @param context Context to get the string resources from
	 * @return A String containing the localized currency name
	 */
	public String fullName(Context context)
	{
		// The name is resolved from resources at call time, so it follows the locale of the given
		// Context.
		return context.getString(mFullName);
	}

	/**
	 * Returns the currency symbol
	 *
	 * @return A String containing the currency symbol.
	 */
	public String symbol()
	{
		return mSymbol;
	}

	/**
	 * Returns the ISO 4217 currency code in its Code-3 form, as a string
	 *
	 * @return A three-digit String containing the ISO 4217 (Code-3, N) identifier of the currency
	 */
	public String code()
	{
		return mCode;
	}

	/**
	 * Same as {@link #code()}, but returns the currency code as an integer.
	 *
	 * @return Integer ISO 4217 representation of the currency, 0 if the code is not a number.
	 */
	public int getCodeN()
	{
		// Stays 0 only if parsing fails. Every listed code parses, e.g. "840" gives 840. A code
		// with leading zeros would lose them, e.g. "036" would give 36.
		int val = 0;
		try
		{
			val = Integer.parseInt(mCode);
		}
		catch (NumberFormatException e) {}
		return val;
	}
}
