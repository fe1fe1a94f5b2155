package com.draviria.merchant.app.transactions;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import com.draviria.merchant.app.views.SpannableBuilder;
import com.draviria.mit.sdk.Currency;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Singleton;

import timber.log.Timber;

/**
 * Where we locate and format currencies. No other code should be parsing numbers into currencies,
 * and should only use this class methods.
 */
@Singleton
public class CurrencyManager implements SharedPreferences.OnSharedPreferenceChangeListener {
    // Private shared preferences file for storing the locked currency.
    private static final String PREFS_NAME = "prefs_currency";
    /**
     * The lock lives in its own preferences file, so writing it never reaches the listener
     * registered on mPreferences.
     */
    private static final String PREF_LOCKED_CURRENCY = "prefs_locked_currency";

    public static final Currency DEFAULT_CURRENCY = Currency.USD;
    /**
     * The plain formatters use the device locale's separators. The _US ones always give 1234.5 as
     * "1,234.50", or "1,234" when trailing zeros are trimmed.
     */
    public static final DecimalFormat FORMATTER_DEFAULT = new DecimalFormat("#,##0.00");
    public static final DecimalFormat FORMATTER_NO_TRAILING_ZEROS = new DecimalFormat("#,###");
    public static final DecimalFormat FORMATTER_DEFAULT_US = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));
    public static final DecimalFormat FORMATTER_NO_TRAILING_ZEROS_US = new DecimalFormat("#,###", new DecimalFormatSymbols(Locale.US));

    public static final String SYMBOL_PREFIXED = "%s %s";

    /**
     * Each weight picks the spans that addStyleSpan and addTypeSpan apply. Any value outside 1 to
     * 8 gets no span.
     */
    public static final int WEIGHT_THIN          = 1;
    public static final int WEIGHT_LIGHT         = 2;
    public static final int WEIGHT_REGULAR       = 3;
    public static final int WEIGHT_MEDIUM        = 4;
    public static final int WEIGHT_BOLD          = 5;
    public static final int WEIGHT_BLACK         = 6;
    public static final int WEIGHT_CONDENSED     = 7;
    public static final int WEIGHT_CONDENSED_BOLD= 8;

    /**
     * The currency symbol is drawn at 65% of the amount's size.
     */
    private static final float SMALLER_SYMBOL_TEXT = 0.65f;

    private final Context mContext;
    private final SharedPreferences mPreferences;
    private final TelephonyManager mTelephonyManager;
    private final EventBus mBus;

    // The current currency, initialized during construction.
    private Currency mCurrency;
    // True if the currency is locked, it cannot be changed.
    // @see lockCurrency(currency)
    // @see unlockCurrency()
    private boolean mIsLocked;

    public static class CurrencyChangedEvent {
        public final Currency currency;

        public CurrencyChangedEvent(Currency currency) {
            this.currency = currency;
        }
    }

    @Inject
    public CurrencyManager(Context context, SharedPreferences settings, EventBus bus, TelephonyManager telephonyManager) {
        mBus = bus;
        mContext = context;
        mPreferences = settings;
        mTelephonyManager = telephonyManager;
        // Correctly initialize the currency before posting the change notification.
        mBus.post(new CurrencyChangedEvent(getCurrency()));
        // Registered only after getCurrency, so the guessed currency that setCurrency writes
        // during construction is not handled as a manual change.
        mPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Generally, returns:
     *   1) The locked currency if set.
     *   2) The currency set in settings if any.
     *   3) Otherwise, retrieve it from the SIM card country originating code.
     *   4) Otherwise, retrieve it from the local country.
     *   5) Otherwise, fallback on USD.
     *
     * If the currency is never set, it is guessed and saved to the settings.
     */
    @NonNull
    public Currency getCurrency() {
        // The value is cached after the first call. Only lockCurrency and a settings change
        // replace it.
        if (mCurrency != null) return mCurrency;

        // If the currency is locked we always return it.
        mCurrency = retrieveLockedCurrency();
        if (mCurrency != null)
            mIsLocked = true;

        // A value found in settings is used as is. The guesses below go through setCurrency, which
        // saves them so the guess is made only once.
        if (mCurrency == null) mCurrency = retrieveCurrencyFromSettings();
        // setCurrency ignores null, so each fallback runs only if every earlier source found
        // nothing.
        if (mCurrency == null) setCurrency(retrieveCurrencyFromDevice());
        if (mCurrency == null) setCurrency(retrieveCurrencyFromLocale());
        if (mCurrency == null) setCurrency(DEFAULT_CURRENCY);
        return mCurrency;
    }

    @Nullable
    private Currency retrieveLockedCurrency() {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return parseCurrency(preferences.getString(PREF_LOCKED_CURRENCY, ""));
    }

    @Nullable
    private Currency retrieveCurrencyFromSettings() {
        return parseCurrency(mPreferences.getString("pref_currency", ""));
    }

    @Nullable
    private Currency retrieveCurrencyFromDevice() {
        Currency currency = null;
        Timber.i("Retrieving currency from SIM card country...");
        // Only four SIM countries map to a currency; any other code gives null.
        final String countryIso2 = mTelephonyManager.getSimCountryIso();
        if (countryIso2 == null) {
            Timber.i("Nothing found, returning null.");
        } else {
            Timber.i("Got country code %s", countryIso2);
            if (countryIso2.equalsIgnoreCase("ch")) {
                currency = Currency.CHF;
            } else if (countryIso2.equalsIgnoreCase("mx")) {
                currency = Currency.MXN;
            } else if (countryIso2.equalsIgnoreCase("ma")) {
                currency = Currency.MAD;
            } else if (countryIso2.equalsIgnoreCase("us")) {
                currency = Currency.USD;
            } else {
                Timber.i("Nothing compatible found (%s), returning null.", countryIso2);
            }
        }
        return currency;
    }

    @Nullable
    private Currency retrieveCurrencyFromLocale() {
        Timber.i("Retrieving currency from locale...");
        // Uses the same four countries as the SIM lookup, matched by their three-letter codes.
        final String countryIso3 = Locale.getDefault().getISO3Country();
        Currency currency;
        if (countryIso3.equalsIgnoreCase("che")) {
            currency = Currency.CHF;
        } else if (countryIso3.equalsIgnoreCase("mex")) {
            currency = Currency.MXN;
        } else if (countryIso3.equalsIgnoreCase("mar")) {
            currency = Currency.MAD;
        } else if (countryIso3.equalsIgnoreCase("usa")) {
            currency = Currency.USD;
        } else {
            Timber.i("Nothing compatible found (%s), returning null", countryIso3);
            currency = null;
        }
        return currency;
    }

    /**
     * Null is ignored. A real value becomes current and is saved under "pref_currency" with
     * apply().
     */
    private void setCurrency(@Nullable Currency currency) {
        if (currency != null) {
            mCurrency = currency;

            final SharedPreferences.Editor editor = mPreferences.edit();
            editor.putString("pref_currency", currency.name());
            editor.apply();
        }
    }

    /**
     * Formats the amount using the current currency, for display purposes only.
     *
     * @param cents The amount in cents
     * @return The amount formatted, prefixed by the currency indicator ("$ 2.46")
     */
    public String formatAmount(long cents) {
        // 246 cents becomes 2.46 and shows as "$ 2.46".
        return formatAmount(centToDollar(cents));
    }

    /**
     * Formats the amount using the current currency, for display purposes only.
     *
     * @param amount The amount in dollars
     * @return The amount formatted, prefixed by the currency indicator ("$ 2.46")
     */
    public String formatAmount(double amount) {
        // Never trims zeros: 3.0 shows as "$ 3.00".
        return formatAmount(amount, false);
    }

    public Spannable formatAmountWithCurrencyStyle(double amount) {
        // Whole amounts always lose their decimals here: 3.0 gives "3" but 3.5 gives "3.50". The
        // symbol is set light and the number bold.
        final DecimalFormat format = getFormatter(mCurrency, amount % 1 == 0);
        SpannableBuilder sb = new SpannableBuilder(mContext)
                .append(mCurrency.symbol() + " ").withType("sans-serif-light")
                .append(format.format(amount)).withStyle(Typeface.BOLD);
        return sb.build();
    }

    /**
     * Formats the amount using the current currency, for display purposes only.
     *
     * @param amount The amount in dollars
     * @return The amount formatted, prefixed by the currency indicator ("$ 2.46")
     */
    public String formatAmount(double amount, boolean trimTrailingZeros) {
        // Zeros are dropped only when trimming is requested and the amount is whole, so 3.5 still
        // shows "3.50".
        final DecimalFormat format = getFormatter(mCurrency, trimTrailingZeros && amount % 1 == 0);
        return String.format("%s %s", mCurrency.symbol(), format.format(amount));
    }

    /**
     * Formats the amount using the specified currency, for display purposes only.
     *
     * @param amount The amount in dollars
     * @return The amount formatted, prefixed by the currency indicator ("$ 2.46")
     */
    public String formatAmount(double amount, boolean trimTrailingZeros, @Nullable String currency) {
        String symbol;
        Currency customCurrency = null;

        // A null or empty code falls back to the current currency. An unknown code is shown
        // verbatim as the symbol, formatted with the current currency's separators.
        if (currency == null || currency.isEmpty()) {
            symbol = mCurrency.symbol();
        } else {
            customCurrency = parseCurrency(currency);
            if (customCurrency == null)
                symbol = currency;
            else
                symbol = customCurrency.symbol();
        }

        if (customCurrency == null) customCurrency = mCurrency;
        final DecimalFormat format = getFormatter(customCurrency, trimTrailingZeros && amount % 1 == 0);
        return String.format("%s %s", symbol, format.format(amount));
    }

    /**
     * Formats the specified amount to be displayed in the fields.
     * @param amount The amount in dollars
     * @return The amount formatted, without currency symbol
     */
    public String formatAmountNoCurrency(Double amount) {
        return getFormatter(mCurrency, false).format(amount);
    }

    public Spannable formatAmountWeighted(double amount) {
        return formatAmountWeighted(amount, true);
    }

    public Spannable formatAmountWeighted(double amount, boolean resizeTextCurrency) {
        return formatAmountWeighted(amount, WEIGHT_LIGHT, WEIGHT_BOLD, resizeTextCurrency, false);
    }

    /**
     * Formats the amount, using the current currency and the fonts, for display purposes.
     * @param amount The amount in dollars
     * @param currencyWeight The font weight to apply to the currency alone
     * @param amountWeight The font weight to apply to the amount alone
     * @param resizeTextCurrency Whether to use a smaller size for the currency alone
     * @param trimTrailingZeros Whether to trim the trailing zeros
     * @return The amount formatted, prefixed by the currency indicator ("$ 2.46")
     */
    public Spannable formatAmountWeighted(double amount, int currencyWeight, int amountWeight, boolean resizeTextCurrency, boolean trimTrailingZeros) {
        // Zeros are dropped only when trimTrailingZeros is set and the amount is whole.
        final DecimalFormat format = getFormatter(mCurrency, trimTrailingZeros && amount % 1 == 0);
        String msg = String.format("%s %s", mCurrency.symbol(), format.format(amount));
        Spannable sb = new SpannableString(msg);

        // Splits at the first space, which the format puts right after the symbol; this assumes
        // the symbol itself holds no space.
        int sep = msg.indexOf(" ");
        addStyleSpan(sb, 0, sep, currencyWeight);
        addTypeSpan(sb, 0, sep, currencyWeight);
        // The amount's spans start at the separating space, so the space takes the amount's
        // weight.
        addStyleSpan(sb, sep, sb.length(), amountWeight);
        addTypeSpan(sb, sep, sb.length(), amountWeight);
        // Only symbols of two or more characters shrink; a single-character symbol such as "$"
        // keeps its full size.
        if (sep > 1 && resizeTextCurrency) {
            sb.setSpan(new RelativeSizeSpan(SMALLER_SYMBOL_TEXT), 0, sep, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return sb;
    }

    /**
     * Applies a type span to the specified text, on API 16 and up only.
     */
    private static void addTypeSpan(Spannable sb, int start, int end, int weight) {
        // Typeface spans apply only from API 16. Below that, only the bold style from addStyleSpan
        // has any effect.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            switch (weight) {
                case WEIGHT_LIGHT:
                    sb.setSpan(new TypefaceSpan("sans-serif-light"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                // Bold needs no typeface here; addStyleSpan adds the bold style.
                case WEIGHT_BOLD:
                    break;
                case WEIGHT_THIN:
                    sb.setSpan(new TypefaceSpan("sans-serif-thin"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case WEIGHT_MEDIUM:
                    // The medium family is applied only from API 21.
                    if (Build.VERSION.SDK_INT >= 21)
                        sb.setSpan(new TypefaceSpan("sans-serif-medium"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case WEIGHT_BLACK:
                    if (Build.VERSION.SDK_INT >= 21)
                        sb.setSpan(new TypefaceSpan("sans-serif-black"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                case WEIGHT_CONDENSED:
                case WEIGHT_CONDENSED_BOLD:
                    sb.setSpan(new TypefaceSpan("sans-serif-condensed"), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Applies a style span to the specified text.
     */
    private static void addStyleSpan(Spannable sb, int start, int end, int weight) {
        // Only the bold, black and condensed-bold weights get a bold style. Every other weight
        // keeps the normal style.
        switch (weight) {
            case WEIGHT_LIGHT:
                break;
            case WEIGHT_BLACK:
            case WEIGHT_BOLD:
            case WEIGHT_CONDENSED_BOLD:
                sb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                break;
            case WEIGHT_THIN:
                break;
            default:
                break;
        }
    }

    private DecimalFormat getFormatter(@NonNull Currency currency, boolean trimTrailingZeros) {
        // USD and MXN always use US separators. Other currencies follow the device locale, so
        // 1234.5 in CHF may show as "1.234,50".
        if (currency == Currency.USD || currency == Currency.MXN) {
            return trimTrailingZeros ? FORMATTER_NO_TRAILING_ZEROS_US : FORMATTER_DEFAULT_US;
        } else {
            return trimTrailingZeros ? FORMATTER_NO_TRAILING_ZEROS : FORMATTER_DEFAULT;
        }
    }


    /**
     * Parses a currency or returns the given fallback.
     */
    @NonNull
    public Currency parseCurrency(String currency, Currency fallback) {
        // Enum.valueOf is case-sensitive, so "usd" or any unknown name returns the fallback.
        Currency result = fallback;
        try {
            result = Currency.valueOf(currency);
        } catch (IllegalArgumentException e) {} /* Ignore. */
        return result;
    }

    @Nullable
    private Currency parseCurrency(String currency) {
        Currency result = null;
        try {
            result = Currency.valueOf(currency);
        } catch (IllegalArgumentException e) {} /* Ignore. */
        return result;
    }

    /**
     * Gets the symbol with the correct relative size.
     */
    public Spannable getCurrencySignStyled() {
        // The whole symbol is scaled to SMALLER_SYMBOL_TEXT.
        Spannable sb = new SpannableString(mCurrency.symbol());
        sb.setSpan(new RelativeSizeSpan(SMALLER_SYMBOL_TEXT), 0, mCurrency.symbol().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return sb;
    }

    /**
     * Gets the maximum number of fractional digits for the current currency format.
     */
    public int getFractionDigits() {
        // Both non-trimming patterns end in "0.00", so this is 2 for every currency.
        return getFormatter(mCurrency, false).getMaximumFractionDigits();
    }

    /**
     * Rounds an amount in dollars to two decimals.
     */
    public double round(double dollars) {
        // Binary doubles can round down where decimals would not: 1.005 * 100 is
        // 100.49999999999999, so the result is 1.0. Halves round upward, so -0.125 gives -0.12.
        double val = dollars * 100.0;
        val = Math.round(val);
        return val / 100.0;
    }

    /**
     * Convert the amount to cents, because currency should be stored in cents to avoid issues
     * with floats, but we need a method to conveniently do that.
     */
    public long dollarToCents(double dollars) {
        // 19.99 gives 1999 cents. Halves round upward, so 0.125 gives 13.
        double val = dollars * 100.0;
        return Math.round(val);
    }

    /**
     * Convert the amount in cents to dollars.
     */
    public double centToDollar(long cents) {
        // 1999 cents gives 19.99.
        return ((double) cents) / 100.0;
    }

    /**
     * Lock the currency, it cannot be changed. It will also not reflect any settings update.
     */
    public void lockCurrency(@NonNull Currency currency) {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREF_LOCKED_CURRENCY, currency.name());
        editor.apply();
        // The new currency takes effect at once, and no CurrencyChangedEvent is posted for it.
        mCurrency = currency;
        mIsLocked = true;
    }

    /**
     * Unlock the currency.
     */
    public void unlockCurrency() {
        SharedPreferences settings = mContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // mCurrency keeps the locked value until the next change to "pref_currency" arrives.
        editor.remove(PREF_LOCKED_CURRENCY);
        editor.apply();
        mIsLocked = false;
    }

    /**
     * True if the currency is locked (can't be changed).
     */
    public boolean isCurrencyLocked() {
        return mIsLocked;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Other keys are ignored. While the currency is locked, settings edits are ignored too.
        if (!"pref_currency".equals(key) || mIsLocked) return;

        Currency newCurrency = retrieveCurrencyFromSettings();
        Timber.i("Preference manually changed to %s.", newCurrency);
        // An unparseable setting keeps the previous currency and is logged as an error.
        if (newCurrency != null) {
            mCurrency = newCurrency;
            mBus.post(new CurrencyChangedEvent(newCurrency));
        } else {
            Timber.e(new Throwable("Could not parse a valid currency from settings."), "Could not parse a valid currency from settings.");
        }
    }
}
