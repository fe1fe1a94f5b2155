/*
 * Jackson-mapped earnings figure with a date, an amount and a definitive flag. Date and amount
 * arrive as text and go through custom deserializers. Both deserializers log parse failures and
 * carry on: a bad date becomes null, while a bad amount becomes 0.0, so a zero amount may mean
 * either zero or unparseable input.
 */
package com.draviria.merchant.app.backend.models;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

@JsonIgnoreProperties(ignoreUnknown = true)
@SuppressWarnings("unused")
public class EarningsPayDate {

    /**
     * Expects a day, a month and a two-digit year separated by a space, a slash and a space.
     * SimpleDateFormat is not thread-safe, so this shared instance is only used inside a block
     * synchronized on it.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd / MM / yy", Locale.US);

    @JsonDeserialize(using = WeirdDateFormatSerializer.class)
    public Date date;

    @JsonDeserialize(using = WeirdAmountFormatSerializer.class)
    public Double amount;
    public boolean isDefinitive;

    public static final class WeirdDateFormatSerializer extends JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
                throws IOException {
            Date date;
            final String dateValue = jsonParser.getText();
            try {
                synchronized (DATE_FORMAT) {
                    // parse reads from the start of the text and can leave trailing characters
                    // unread without failing.
                    date = DATE_FORMAT.parse(dateValue);
                }
            } catch (ParseException e) {
                Timber.e(e, "Cannot parse date %s.", dateValue);
                date = null;
            }
            return date;
        }

    }

    public static final class WeirdAmountFormatSerializer extends JsonDeserializer<Double> {

        @Override
        public Double deserialize(JsonParser jsonParser, DeserializationContext deserializationContext)
                throws IOException {
            Double decimal;
            final String amountValue = jsonParser.getText();
            try {
                // parseDouble trims surrounding whitespace and accepts forms such as 12.5 or 1e3.
                // A comma separator, as in 12,50, throws here and yields 0.0.
                decimal = Double.parseDouble(amountValue);
            } catch (NumberFormatException e) {
                Timber.e(e, "Cannot parse amount %s.", amountValue);
                decimal = 0.00;
            }
            return decimal;
        }

    }

}
