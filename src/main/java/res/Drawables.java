package res;

import com.talvovan.client.R;

/**
 * Drawables from R under the names their callers use.
 */
public final class Drawables {
    public static final int addressPickerBackground = R.drawable.uikit_address_picker_background;
    public static final int rowBackground = R.drawable.uikit_row_background;
}
