package res;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class ResStrings {
    public static final int codeId = R.string.address_details_code_id;
    public static final int entranceId = R.string.address_details_entrance_id;
    public static final int flatId = R.string.address_details_flat_id;
    public static final int floorId = R.string.address_details_floor_id;
}
