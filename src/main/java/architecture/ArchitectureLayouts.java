package architecture;

import com.talvovan.client.R;

/**
 * Layouts from R under the names their callers use.
 */
public final class ArchitectureLayouts {
    public static final int FRAGMENT_BASE_BOTTOM_SHEET = R.layout.fragment_base_bottom_sheet;
}
