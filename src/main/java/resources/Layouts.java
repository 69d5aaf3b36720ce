/*
 * Each field holds one R.layout id for the card, payment and authorization screens, named in
 * camelCase without the resources' shared prefix, so telnotia_bind_card_fragment is reached as
 * bindCardFragment.
 */
package resources;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class Layouts {
    public static final int authorizationFragment = R.layout.telnotia_authorization_fragment;
    public static final int avatarView = R.layout.telnotia_avatar_view;
    public static final int bindCardButton = R.layout.telnotia_bind_card_button;
    public static final int bindCardFragment = R.layout.telnotia_bind_card_fragment;
    public static final int cardItem = R.layout.telnotia_card_item;
    public static final int cardListItem = R.layout.telnotia_card_list_item;
    public static final int cardNumberInput = R.layout.telnotia_card_number_input;
    public static final int cardsListFragment = R.layout.telnotia_cards_list_fragment;
    public static final int checkoutButton = R.layout.telnotia_checkout_button;
    /**
     * Digits stay inside the name: telnotia_confirm3ds_fragment becomes confirm3dsFragment.
     */
    public static final int confirm3dsFragment = R.layout.telnotia_confirm3ds_fragment;
}
