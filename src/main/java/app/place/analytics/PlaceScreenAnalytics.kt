/*
 * Sends place-screen analytics events through AnalyticsTracker and enriches them with details of
 * the current place. setPlace stores a Place, and the overridden two-argument track then appends
 * its name, id, slug, layout type and action flag to each event's data. Until setPlace is called,
 * events go out without these fields. logItemPrice also reads the stored place to compute how far
 * the delivery point is from the restaurant.
 */
package app.place.analytics

import android.location.Location
import analytics.AnalyticsData
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import analytics.filters.ExemptEventFilter
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import app.common.Labeled
import app.events5.AnalyticsEvent
import layout.LayoutType
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.places.Place

/**
 * Аналитика для экрана плейса
 */
class PlaceScreenAnalytics : AnalyticsTracker(ExemptEventFilter()) {

	/**
	 * Stays null until setPlace runs, and while null addPlaceParams returns the data unchanged.
	 */
	private var place: Place? = null

	enum class OrderType2(val value: String) {
		DELIVERY("delivery"),
		TAKEAWAY("takeaway"),
	}

	/**
	 * Sends the layout type name in lowercase and the open state as "yes" or "no", not as a
	 * boolean.
	 */
	fun logLoaded(layoutType: LayoutType, parentId: String?, isOpen: Boolean) {
		track(
			PlaceScreenEvent.LOADED, AnalyticsData(
				toStringPair("type", layoutType.name.lowercase()),
				toStringPair("parent_id", parentId),
				toStringPair("open", if (isOpen) "yes" else "no")
			)
		)
	}

	fun logMenuOpened() {
		track(PlaceScreenEvent.MENU)
	}

	fun logMenuChosen() {
		track(PlaceScreenEvent.MENU_CHOOSEN)
	}

	fun logMenuPlace() {
		track(PlaceScreenEvent.MENU_PLACE)
	}

	fun logMore() {
		track(PlaceScreenEvent.MORE)
	}

	fun logOrder() {
		track(PlaceScreenEvent.ORDER)
	}

	fun logRetry() {
		track(PlaceScreenEvent.RETRY)
	}

	fun logSearch() {
		track(PlaceScreenEvent.SEARCH)
	}

	fun logUserAddress() {
		track(PlaceScreenEvent.USER_ADDRESS)
	}

	/**
	 * Each two-argument track call made on this class passes its data through addPlaceParams
	 * before the base tracker receives it.
	 */
	override fun track(event: Labeled, data: AnalyticsData) {
		super.track(event, addPlaceParams(data))
	}

	private fun addPlaceParams(data: AnalyticsData): AnalyticsData {
		// Copying the field into a local value gives a stable snapshot that can be smart-cast to
		// non-null.
		val place = place ?: return data
		// If addPairs returns null, the original data is sent without the place fields.
		return data.addPairs(
			toStringPair("placeName", place.name),
			toStringPair("placeID", place.id),
			toStringPair("networkSlug", place.slug),
			toStringPair("layoutType", place.layoutType.name.lowercase()),
			toBooleanPair("hasAction", place.action != null)
		) ?: data
	}

	fun logAddress() {
		track(PlaceScreenEvent.ADDRESS)
	}

	fun logBasketCreated() {
		// Calls super.track directly, so this event skips addPlaceParams and carries no place
		// fields.
		super.track(AnalyticsEvent.PLACE_SCREEN_BASKET_CREATED, AnalyticsData.empty)
	}

	fun logAppear() {
		// Logs two events in a row: the place-screen event and the shared AnalyticsEvent for the
		// same appearance.
		track(PlaceScreenEvent.APPEAR)
		track(AnalyticsEvent.PLACE_SCREEN_APPEAR)
	}

	fun logBack() {
		track(PlaceScreenEvent.BACK)
	}

	fun logCategoryChosen(id: String) {
		track(PlaceScreenEvent.CATEGORY_CHOOSEN, AnalyticsData(toStringPair("id", id)))
	}

	fun logDelivery(orderType: OrderType2) {
		track(PlaceScreenEvent.DELIVERY, AnalyticsData().putString("type", orderType.value))
	}

	fun logFailed(message: String, code: Int) {
		track(PlaceScreenEvent.FAILED, AnalyticsData().withError(message, code))
	}

	fun logFoodcourtChosen(name: String, id: String) {
		track(
			PlaceScreenEvent.FOODCOURT_CHOOSEN, AnalyticsData(
				toStringPair("placeName", name),
				toStringPair("placeID", id)
			)
		)
	}

	fun logFoodcourtHide() {
		track(PlaceScreenEvent.FOODCOURT_HIDE)
	}

	fun logFoodcourtMore() {
		track(PlaceScreenEvent.FOODCOURT_MORE)
	}

	fun logFoodcourtRollUp() {
		track(PlaceScreenEvent.FOODCOURT_ROLLUP)
	}

	fun setPlace(place: Place) {
		this.place = place
	}

	fun logItemCountChanged(count: Int) {
		track(PlaceScreenEvent.ITEM_COUNT_CHANGED, AnalyticsData(toNumberPair("count", count)))
	}

	fun logItemOpen() {
		track(PlaceScreenEvent.ITEM_OPEN)
	}

	/**
	 * Builds one event describing the priced item, the delivery point and the restaurant. Distance
	 * and restaurant location are filled only when the stored place has both coordinates, and
	 * otherwise they are passed as null.
	 */
	fun logItemPrice(itemCount: Int, delivery: Delivery, item: Dish) {
		val locationString = "lat=${delivery.latitude}, lon=${delivery.longitude}"
		val place = place
		var distance: Float? = null
		var restaurantLocationString: String? = null

		val lat = place?.latitude
		val lon = place?.longitude

		if (lat != null && lon != null) {
			restaurantLocationString = "lat=${lat}, lon=${lon}"
			val location = Location("location").apply {
				latitude = delivery.latitude
				longitude = delivery.longitude
			}
			// Location.distanceTo returns the distance in meters as a Float, measured from the
			// restaurant to the delivery point.
			distance = Location("restaurantLocation").apply {
				latitude = lat
				longitude = lon
			}.distanceTo(location)
		}

		val pairs = arrayOf(
			toNumberPair("itemCount", itemCount),
			toStringPair("placeName", place?.name),
			toStringPair("placeID", place?.id),
			toStringPair("location", locationString),
			toStringPair("restaurantLocation", restaurantLocationString),
			toNumberPair("distance", distance),
			toStringPair("itemName", item.name),
			toNumberPair("itemPrice", item.price),
			toStringPair("itemID", item.id)
		)
		track(
			PlaceScreenEvent.ITEM_PRICE,
			AnalyticsData(*pairs)
		)
	}

	fun logItemRemoved() {
		track(PlaceScreenEvent.ITEM_REMOVED)
	}

	fun logLike() {
		track(PlaceScreenEvent.LIKE)
	}

	fun logLikeFailed() {
		track(PlaceScreenEvent.LIKE_FAILED)
	}

	fun logLikeSuccess() {
		track(PlaceScreenEvent.LIKE_SUCCESS)
	}

	private companion object
}
