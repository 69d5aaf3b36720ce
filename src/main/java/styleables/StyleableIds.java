package styleables;

import com.talvovan.client.R;

/**
 * Styleables from R under the names their callers use.
 */
public final class StyleableIds {
    public static final int[] CURRENCY_EDIT_TEXT = R.styleable.CurrencyEditText;
    public static final int[] TitleValueView = R.styleable.TitleValueView;
}
