/*
 * Holds copies of R.string ids under shorter names, so pay code can refer to these strings through
 * this class.
 */
package app.telnotia;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class PayStringKeys {
    /**
     * The primary, secondary and token strings each come as separate prod and staging resources.
     * Nothing here chooses between them, so callers must pick the pair for their environment.
     */
    public static final int mobileApiVersion = R.string.telnotia_mobile_api_version;
    public static final int payButton = R.string.telnotia_pay_button;
    public static final int payButtonAvatar = R.string.telnotia_pay_button_avatar;
    public static final int primaryProd = R.string.telnotia_primary_prod;
    public static final int primaryStaging = R.string.telnotia_primary_staging;
    public static final int secondaryProd = R.string.telnotia_secondary_prod;
    public static final int secondaryStaging = R.string.telnotia_secondary_staging;
    /**
     * This constant keeps R's full name unchanged.
     */
    public static final int telnotia_card_list_new_card_action = R.string.telnotia_card_list_new_card_action;
    public static final int tokenProd = R.string.telnotia_token_prod;
    public static final int tokenStaging = R.string.telnotia_token_staging;
}
