/*
 * Exposes two drawable resource ids as named integer constants.
 */
package res.ids;

import com.talvovan.client.R;

public final class DrawableIds {

	public static final int ICON_PRIMARY = R.drawable.ic_user;
	public static final int ICON_SECONDARY = R.drawable.ic_user_orange;
}
