/*
 * Sends product-screen analytics. setProductInfo stores the place, both locations, their distance
 * and the dish in private fields. Each on* method then sends one ProductAnalyticsEvent through
 * track, using buildEventParams for the shared parameters and adding its own values.
 * setProductInfo must run before any event for that event to carry real place and dish values;
 * events sent earlier pass nulls for those keys.
 */
package app.analytics7

import android.location.Location
import analytics.AnalyticsData
import analytics.toAnalyticsData
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker
import com.talvovan.app.screens.product.DishPlaceInfo
import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.Dish
import ru.pridanor.core.data.model.responses.DishAddonType

/**
 * The AllowListFilter is built with only PRODUCT_SCREEN_APPEAR and PRODUCT_SCREEN_ITEM_ADDED. The
 * other events still go through track with the same parameters.
 */
class ProductAnalytics : AnalyticsTracker(
    AllowListFilter(
        listOf(
            ProductAnalyticsEvent.PRODUCT_SCREEN_APPEAR,
            ProductAnalyticsEvent.PRODUCT_SCREEN_ITEM_ADDED
        )
    )
) {
    private companion object

    private var placeName: String? = null
    private var placeId: String? = null
    private var location: Location? = null
    private var restaurantLocation: Location? = null
    /**
     * Straight-line distance in metres from restaurantLocation to location, as returned by
     * Location.distanceTo.
     */
    private var distance: Float? = null
    private var itemName: String? = null
    private var itemPrice: BigDecimal? = null
    private var itemId: String? = null

    /**
     * Rebuilds the parameters from the current fields on every call, so each event reflects the
     * latest setProductInfo. Locations are turned into text: latitude 55.75 and longitude 37.61
     * give "lat=55.75, lon=37.61", and a null location gives a null value.
     */
    private fun buildEventParams(): AnalyticsData {
        val locationStr = location?.run { "lat=$latitude, lon=$longitude" }
        val restaurantLocationStr = restaurantLocation?.run { "lat=$latitude, lon=$longitude" }

        return AnalyticsData(
            "placeName".toStringPair(placeName),
            "placeID".toStringPair(placeId),
            "location".toStringPair(locationStr),
            "restaurantLocation".toStringPair(restaurantLocationStr),
            "distance".toNumberPair(distance),
            "itemName".toStringPair(itemName),
            "itemPrice".toNumberPair(itemPrice),
            "itemID".toStringPair(itemId)
        )
    }

    fun onScreenAppear(itemCategory: String) {
        track(
            ProductAnalyticsEvent.PRODUCT_SCREEN_APPEAR,
            buildEventParams()
                .putString("itemCategory", itemCategory)
        )
    }

    fun onBack() {
        track(
            ProductAnalyticsEvent.PRODUCT_SCREEN_BACK,
            buildEventParams()
        )
    }

    fun onDisappear() {
        track(
            ProductAnalyticsEvent.PRODUCT_SCREEN_DISAPPEAR,
            buildEventParams()
        )
    }

    /**
     * Copies the screen's place and dish into the fields read by buildEventParams, overwriting any
     * earlier values. Both points are wrapped in Android Location objects so that distanceTo can
     * measure between them.
     */
    fun setProductInfo(placeInfo: DishPlaceInfo, product: Dish) {
        placeName = placeInfo.placeName
        placeId = placeInfo.placeId
        location = Location("location").apply {
            latitude = placeInfo.location.latitude
            longitude = placeInfo.location.longitude
        }
        val restaurantLocation = Location("restaurantLocation").apply {
            latitude = placeInfo.placeLocation.latitude
            longitude = placeInfo.placeLocation.longitude
        }
        this.restaurantLocation = restaurantLocation
        // location is a mutable property, so the compiler cannot smart-cast it. The !! holds here
        // because location was assigned a few lines above.
        distance = restaurantLocation.distanceTo(location!!)
        itemName = product.name
        itemId = product.id
        itemPrice = product.price
    }

    /**
     * Sends the common parameters plus itemCategory, itemCount, totalPrice and a nested addons
     * block.
     */
    fun onItemAdded(itemCategory: String, itemCount: Int, totalPrice: BigDecimal, addons: List<DishAddonType>) {
        // Only selected addons are reported. Each one is keyed by "type:addon", so type "Sauce"
        // with addon "Cheese" gives "Sauce:Cheese". Its data holds that name, the addon price and
        // whether its type is required.
        val addonsData = addons
            .flatMap { type ->
                type.addons
                    .filter { it.isSelected }
                    .map { addon ->
                        val addonName = "${type.name}:${addon.name}"
                        addonName to AnalyticsData(
                            "addonName".toStringPair(addonName),
                            "addonPrice".toNumberPair(addon.price),
                            "isAddonTypeRequired".toBooleanPair(type.isRequired)
                        )
                    }
            }
            .toAnalyticsData()

        track(
            ProductAnalyticsEvent.PRODUCT_SCREEN_ITEM_ADDED,
            buildEventParams()
                .putString("itemCategory", itemCategory)
                .putNumber("itemCount", itemCount)
                .putNumber("totalPrice", totalPrice)
                .putData("addons", addonsData)
        )
    }

    fun onItemCountDecreased(itemCount: Int) {
        track(
            ProductAnalyticsEvent.PRODUCT_SCREEN_ITEM_COUNT_DECREASED,
            buildEventParams()
                .putNumber("itemCount", itemCount)
        )
    }

    fun onPhotoSwiped() {
        track(
            ProductAnalyticsEvent.PRODUCT_SCREEN_PHOTO_SWIPED,
            buildEventParams()
        )
    }
}
