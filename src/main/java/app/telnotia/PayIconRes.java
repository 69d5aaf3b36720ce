package app.telnotia;

import com.talvovan.client.R;

/**
 * Drawables from R under the names their callers use.
 */
public final class PayIconRes {
    public static final int englishDark = R.drawable.telnotia_pay_icon_english_dark;
    public static final int englishLight = R.drawable.telnotia_pay_icon_english_light;
    public static final int russianDark = R.drawable.telnotia_pay_icon_russian_dark;
    public static final int russianLight = R.drawable.telnotia_pay_icon_russian_light;
}
