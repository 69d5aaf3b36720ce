package app.card;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class CardItemTypes {
    public static final int CARD_PICKER = R.id.card_picker;
}
