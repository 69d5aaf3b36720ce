/*
 * Lists the place-screen analytics events, each tied to the fixed event-name string it reports
 * through Labeled.TitledItem.
 */
package app.place.analytics

import app.common.Labeled

/**
 * События экрана плейса
 */
enum class PlaceScreenEvent(private val eventName: String) : Labeled.TitledItem {
	/**
	 * Each entry's string is the name that is reported, so editing a string changes the event name
	 * seen in analytics while the enum constant stays the same.
	 */
	APPEAR("PlaceScreen_Appear"),
	LOADED("PlaceScreen_Loaded"),
	BACK("PlaceScreen_Back"),
	FAILED("PlaceScreen_Failed"),
	USER_ADDRESS("PlaceScreen_User_Address"),
	LIKE("PlaceScreen_Like"),
	LIKE_SUCCESS("PlaceScreen_Like_Success"),
	LIKE_FAILED("PlaceScreen_Like_Failed"),
	MORE("PlaceScreen_More"),
	FOODCOURT_HIDE("PlaceScreen_Foodcourt_Hide"),
	FOODCOURT_ROLLUP("PlaceScreen_Foodcourt_RollUp"),
	FOODCOURT_CHOOSEN("PlaceScreen_Foodcourt_Choosen"),
	FOODCOURT_MORE("PlaceScreen_Foodcourt_More"),
	SEARCH("PlaceScreen_Search"),
	MENU("PlaceScreen_Menu"),
	MENU_CHOOSEN("PlaceScreen_Menu_Choosen"),
	MENU_PLACE("PlaceScreen_Menu_Place"),
	ITEM_OPEN("PlaceScreen_Item_Open"),
	ITEM_PRICE("PlaceScreen_Item_Price"),
	ITEM_COUNT_CHANGED("PlaceScreen_Item_Count_Changed"),
	ITEM_REMOVED("PlaceScreen_Item_Removed"),
	DELIVERY("PlaceScreen_Delivery"),
	SHOW_BANNER("PlaceScreen_Show_Banner"),
	CATEGORY_CHOOSEN("PlaceScreen_Category_Choosen"),
	ADDRESS("PlaceScreen_Address"),
	RETRY("PlaceScreen_Retry"),
	ORDER("PlaceScreen_Order")
	;

	/**
	 * Returns the constructor string unchanged, with no formatting applied.
	 */
	override val label: String
		get() = eventName
}
