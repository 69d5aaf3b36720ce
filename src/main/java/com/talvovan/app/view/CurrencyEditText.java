/*
 * A number input that keeps a whole-number BigDecimal amount and rewrites the typed text as a
 * locale currency string. A TextWatcher reparses each user edit by keeping only its digits.
 * updateText then formats the amount, writes it back with the watcher detached and puts the cursor
 * right after the numeric part. Locale and currency come from XML attributes first, then
 * constructor arguments, then the device default.
 */
package com.talvovan.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

import styleables.StyleableIds;

public class CurrencyEditText extends AppCompatEditText {

    private BigDecimal value = BigDecimal.ZERO;

    /**
     * Last text written by updateText; the watcher compares against it to ignore its own output.
     */
    private String formattedText = "";

    private Locale locale;
    private Currency currency;

    private final TextWatcher textWatcher = new TextWatcher() {

        private boolean isDeleting;

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();

            // Empty text skips this check and is parsed, so clearing the field yields the
            // formatted zero amount.
            if (text.length() > 0) {
                if (text.equals(formattedText)) {
                    return;
                }
            }

            parseValue(text);
            updateText();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isDeleting = after <= 0 && count > 0;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

    };

    public CurrencyEditText(Context context, AttributeSet attrs) {
        this(context, attrs, null, null);
    }

    public CurrencyEditText(Context context, AttributeSet attrs, Locale locale, Currency currency) {
        super(context, attrs);

        Locale providedLocale = locale;
        Currency providedCurrency = currency;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.CURRENCY_EDIT_TEXT);
        int indexCount = a.getIndexCount();
        for (int index = 0; index < indexCount; index++) {
            int id = a.getIndex(index);
            // Attribute index 1 is read as a locale string and index 0 as a currency code; values
            // found here replace the constructor arguments.
            if (id == 1) {
                providedLocale = new Locale(a.getString(id));
            } else if (id == 0) {
                providedCurrency = Currency.getInstance(a.getString(id));
            }
        }
        a.recycle();

        if (providedLocale == null) {
            providedLocale = Locale.getDefault();
        }
        this.locale = providedLocale;

        if (providedCurrency == null) {
            // With no currency given, the currency used by the locale's currency format is taken.
            providedCurrency = NumberFormat.getCurrencyInstance(providedLocale).getCurrency();
        }
        this.currency = providedCurrency;

        setInputType(getInputType()
                | InputType.TYPE_CLASS_NUMBER
                | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        addTextChangedListener(textWatcher);

        // Passing the current text through setText runs the watcher once, so any initial XML text
        // is parsed and shown formatted.
        setText(getText());
    }

    private DecimalFormat getCurrencyFormatter() {
        DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);
        // Fraction digits are dropped from the output; building a new formatter on each call picks
        // up the current locale and currency.
        formatter.setMaximumFractionDigits(0);
        formatter.setCurrency(currency);
        return formatter;
    }

    private void parseValue(String text) {
        // Every non-digit is dropped, separators and symbol included: "$1,234" becomes "1234" and
        // the value 1234.
        text = text.replaceAll("[^\\d]", "");
        if (text.length() > 0) {
            value = new BigDecimal(text).setScale(0, RoundingMode.DOWN);
        } else {
            value = BigDecimal.ZERO;
        }
    }

    private void updateText() {
        DecimalFormat formatter = getCurrencyFormatter();

        formattedText = formatter.format(value);

        // Hack for getting locale depending currency index in text
        DecimalFormatSymbols symbols = formatter.getDecimalFormatSymbols();
        // Formatting again with an empty currency symbol leaves just the number and its spacing,
        // which is then located inside the full text to place the cursor.
        symbols.setCurrencySymbol("");
        formatter.setDecimalFormatSymbols(symbols);
        String sample = formatter.format(value);

        int prefix = 0;
        if (Character.isSpaceChar(sample.charAt(0))) {
            prefix++;
        }

        int suffix = 0;
        if (Character.isSpaceChar(sample.charAt(sample.length() - 1))) {
            suffix++;
        }

        // At most one space char is trimmed per side. For text like "1 234 €" the sample "1 234 "
        // becomes "1 234", found at index 0, so the cursor lands at 5, before the symbol.
        sample = sample.substring(prefix, sample.length() - suffix);

        int selection = formattedText.indexOf(sample) + sample.length();

        // The watcher is detached while writing so setText does not re-enter afterTextChanged.
        removeTextChangedListener(textWatcher);

        setText(formattedText);
        setSelection(Math.min(selection, formattedText.length()));

        addTextChangedListener(textWatcher);
    }

    public Currency getCurrency() {
        return currency;
    }

    public Locale getLocale() {
        return locale;
    }

    public BigDecimal getValue() {
        return value;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
        updateText();
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
        updateText();
    }

    public void setValue(BigDecimal value) {
        // Stored as given, with no rounding; only the displayed text drops fractions.
        this.value = value;
        updateText();
    }
}
