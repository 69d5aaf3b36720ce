/*
 * Each field copies one R.layout id under a camelCase name that keeps the digit suffix, so
 * fragment_address_search2 is reached as fragmentAddressSearch2; four are address fragments and
 * two are list rows.
 */
package resources;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class LayoutIds {
    public static final int fragmentAddressCities2 = R.layout.fragment_address_cities2;
    public static final int fragmentAddressDetails2 = R.layout.fragment_address_details2;
    public static final int fragmentAddressPicker2 = R.layout.fragment_address_picker2;
    public static final int fragmentAddressSearch2 = R.layout.fragment_address_search2;
    public static final int itemAddressCity = R.layout.item_address_city;
    public static final int itemAddressSearch = R.layout.item_address_search;
}
