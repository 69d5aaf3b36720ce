/*
 * Re-exports the card drawables from R as static int fields under the names their callers use.
 */
package icons;

import com.talvovan.client.R;

/**
 * Drawables from R under the names their callers use.
 */
public final class CardIcons {
    public static final int amex = R.drawable.ic_card_amex;
    public static final int discovery = R.drawable.ic_card_discovery;
    public static final int masterCard = R.drawable.ic_card_master_card;
    public static final int mir = R.drawable.ic_card_mir;
    public static final int unknownCard = R.drawable.ic_card_unknown_card;
    public static final int visa = R.drawable.ic_card_visa;
}
