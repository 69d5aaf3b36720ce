/*
 * Turns main screen actions and load results into analytics calls. Each public method picks one
 * event and, where needed, builds an AnalyticsData payload, then passes both to the inherited
 * track. The methods share no state and can be called in any order.
 */
package app.analytics11

import analytics.AnalyticsData
import analytics.filters.AllowListFilter
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import app.events5.AnalyticsEvent

/**
 * The allow-list filter given to the base tracker is built from a single event,
 * MAIN_SCREEN_LOADED.
 */
class MainScreenTracker : AnalyticsTracker(AllowListFilter(listOf(MainScreenEvent.MAIN_SCREEN_LOADED))) {
	companion object

	fun trackAppear() {
		track(MainScreenEvent.MAIN_SCREEN_APPEAR)
	}

	fun trackLoaded(
			alert: String?,
			selectAddress: Boolean,
			itemsCount: Int,
			cityName: String,
	) {
		// has_items comes from the count, so itemsCount 0 gives false and 3 gives true. state is
		// select_address only when selectAddress is true.
		track(MainScreenEvent.MAIN_SCREEN_LOADED, AnalyticsData()
				.putString("alert", alert)
				.putString("state", if (selectAddress) "select_address" else "address_choosen")
				.putNumber("itemsCount", itemsCount)
				.putBoolean("has_items", itemsCount != 0)
				.putString("cityName", cityName)
		)
	}

	fun trackRetry() {
		track(MainScreenEvent.MAIN_SCREEN_RETRY)
	}

	fun trackMenuItemClicked(itemSort : Int,
			itemName : String) {
		track(MainScreenEvent.MAIN_SCREEN_MENU_ITEM_CLICKED, AnalyticsData()
				.putNumber("itemSort", itemSort)
				.putString("itemName", itemName)
		)
	}

	fun trackFailed(errorMessage : String, errorCode : Int ) {
		track(MainScreenEvent.MAIN_SCREEN_FAILED, AnalyticsData()
				.withError(errorMessage, errorCode)
		)
	}

	fun trackLoadedWithAlert(
			alert: String?,
			selectAddress: Boolean,
			itemsCount: Int,
			cityName: String,
	) {
		// Same payload as trackLoaded, but sent under AnalyticsEvent.MAIN_SCREEN_LOADED rather
		// than the MainScreenEvent constant.
		track(AnalyticsEvent.MAIN_SCREEN_LOADED, AnalyticsData()
				.putString("alert", alert)
				.putString("state", if (selectAddress) "select_address" else "address_choosen")
				.putNumber("itemsCount", itemsCount)
				.putBoolean("has_items", itemsCount != 0)
				.putString("cityName", cityName)
		)
	}

	fun trackChangeAddress() {
		track(MainScreenEvent.MAIN_SCREEN_CHANGE_ADDRESS)
	}

	fun trackSearchOpened() {
		track(MainScreenEvent.MAIN_SCREEN_SEARCH)
	}
}
