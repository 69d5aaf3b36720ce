/*
 * Lists the main screen's analytics events, each with the string name that its label reports to
 * tracking.
 */
package app.analytics11

import app.common.Labeled

enum class MainScreenEvent(private val eventName: String) : Labeled.TitledItem {
	MAIN_SCREEN_APPEAR("MainScreen_Appear"),
	MAIN_SCREEN_LOADED("MainScreen_Loaded"),
	MAIN_SCREEN_SEARCH("MainScreen_Open_Search"),
	MAIN_SCREEN_CHANGE_ADDRESS("MainScreen_Change_Address"),
	MAIN_SCREEN_MENU_ITEM_CLICKED("MainScreen_Tapped_Item"),
	MAIN_SCREEN_RETRY("MainScreen_Retry"),
	MAIN_SCREEN_FAILED("MainScreen_Failed");

	/**
	 * The label is the constructor string as given, e.g. MAIN_SCREEN_RETRY yields
	 * "MainScreen_Retry".
	 */
	override val label: String get() = eventName
}
