/*
 * Copies eleven address picker strings from the generated R class into constants. Seven are the
 * delete dialog's and delete error's texts. Four are format strings for the door code, entrance,
 * flat and floor. Each constant holds the same resource id as its R.string field.
 */
package strings;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class StringIds {
    public static final int deleteAddressCancel = R.string.address_picker_delete_address_cancel;
    public static final int deleteAddressConfirm = R.string.address_picker_delete_address_confirm;
    public static final int deleteAddressMessage = R.string.address_picker_delete_address_message;
    public static final int deleteAddressTitle = R.string.address_picker_delete_address_title;
    public static final int deleteErrorButton = R.string.address_picker_delete_error_button;
    public static final int deleteErrorSubtitle = R.string.address_picker_delete_error_subtitle;
    public static final int deleteErrorTitle = R.string.address_picker_delete_error_title;
    public static final int doorCodeFormat = R.string.address_picker_door_code_format;
    public static final int entranceFormat = R.string.address_picker_entrance_format;
    public static final int flatFormat = R.string.address_picker_flat_format;
    public static final int floorFormat = R.string.address_picker_floor_format;
}
