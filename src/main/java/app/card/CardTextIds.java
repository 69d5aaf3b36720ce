/*
 * Exposes card and payment-method string resource ids under the field names their callers use;
 * each field holds the R.string id, not the text.
 */
package app.card;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class CardTextIds {
    public static final int addNewCardText = R.string.card_add_new_card_text;
    public static final int alviBexText = R.string.card_alvi_bex_text;
    public static final int byCardText = R.string.card_by_card_text;
    public static final int cardNumberText = R.string.card_card_number_text;
    public static final int cashPaymentText = R.string.card_cash_payment_text;
    public static final int googlePayText = R.string.card_google_pay_text;
    public static final int onDeliveryText = R.string.card_on_delivery_text;
    public static final int payInPartsText = R.string.card_pay_in_parts_text;
    public static final int samsungPayText = R.string.card_samsung_pay_text;
    public static final int telnoTiaText = R.string.card_telno_tia_text;
}
