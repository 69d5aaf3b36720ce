package navigation;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class NavigationLayouts {
    public static final int dialogBottomSheet = R.layout.dialog_bottom_sheet;
}
