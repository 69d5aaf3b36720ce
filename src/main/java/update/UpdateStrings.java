package update;

import com.talvovan.client.R;

/**
 * Strings from R under the names their callers use.
 */
public final class UpdateStrings {
    public static final int ACTION = R.string.app_update_action;
    public static final int MESSAGE = R.string.app_update_message;
}
