package architecture;

import com.talvovan.client.R;

/**
 * View and item-type ids from R under the names their callers use.
 */
public final class ArchitectureIds {
    public static final int BOTTOM_SHEET_CONTAINER = R.id.bottom_sheet_container;
    public static final int CONTENT_CONTAINER = R.id.content_container;
}
