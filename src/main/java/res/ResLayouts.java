package res;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class ResLayouts {
    public static final int fragmentAddressDetails2 = R.layout.fragment_address_details2;
}
