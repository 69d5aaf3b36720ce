/*
 * Exposes two layout resource ids as named integer constants.
 */
package res.ids;

public final class LayoutIds {

	public static final int LAYOUT_MAIN = R.layout.controller_bot_add;
	public static final int LAYOUT_ITEM = R.layout.item_price;
}
