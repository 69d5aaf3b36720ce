/*
 * Records analytics events for a place screen and names each one after a screen chosen from the
 * constructor args. Each tracking method builds its own event data. The overridden track then adds
 * the selected place's details before passing everything to AnalyticsTracker, which was built with
 * an ExemptEventFilter. The selected place is shared state set only by setPlace, so events that
 * carry data get the place fields only after setPlace has been called; before that they are sent
 * without them.
 */
package app.analytics8

import analytics.AnalyticsData
import analytics.toBooleanPair
import analytics.toNumberPair
import analytics.toStringPair
import analytics.filters.ExemptEventFilter
import app.analytics.ext.withError
import app.analytics2.AnalyticsTracker
import app.common.Labeled
import ru.pridanor.core.data.model.responses.places.Place
import java.math.BigDecimal

class PlaceAnalytics(
    private val args: KoinArgs
) : AnalyticsTracker(ExemptEventFilter()) {

    /**
     * A non-null parentCategoryId picks "PlaceScreen_Subcategory", otherwise
     * "PlaceScreen_Category". For example, the back event's label then becomes
     * "PlaceScreen_Subcategory_Back".
     */
    private val screenEvents = ScreenEvents(
        screenName = if (args.parentCategoryId != null) "PlaceScreen_Subcategory" else "PlaceScreen_Category"
    )

    /**
     * Stays null until setPlace is called; each later call replaces it, and nothing in this class
     * resets it to null.
     */
    private var selectedPlace: Place? = null

    // Appends the selected place's details to the event data, if a place is set.
    private fun addPlaceParams(data: AnalyticsData): AnalyticsData {
        // Copying the mutable property to a local lets the null check smart-cast it, and every
        // pair below then reads the same place.
        val selectedPlace = selectedPlace
        return if (selectedPlace != null) {
            data.addPairs(
                "placeName".toStringPair(selectedPlace.name),
                "placeID".toStringPair(selectedPlace.id),
                "networkSlug".toStringPair(selectedPlace.slug),
                "layoutType".toStringPair(selectedPlace.layoutType.name.lowercase()),
                "hasAction".toBooleanPair(selectedPlace.action != null)
            )
        } else data
    }

    /**
     * Every call that reaches this override has the place pairs added before the base tracker
     * handles the event.
     */
    override fun track(event: Labeled, data: AnalyticsData) {
        super.track(event, addPlaceParams(data))
    }

    fun trackBack() {
        track(screenEvents.back)
    }

    /**
     * The new name is sent under the key "newSubcategoryName", and "categoryName" always comes
     * from args.rootCategoryName, not from the arguments.
     */
    fun trackCategoryChosen(categoryId: String, currentCategoryName: String, newCategoryName: String) {
        track(
            screenEvents.categoryChosen, AnalyticsData(
                "id".toStringPair(categoryId),
                "categoryName".toStringPair(args.rootCategoryName),
                "currentCategoryName".toStringPair(currentCategoryName),
                "newSubcategoryName".toStringPair(newCategoryName)
            )
        )
    }

    fun trackFailed(message: String, code: Int) {
        // Starts from empty data, so only withError's fields and the place pairs go with this
        // event.
        track(screenEvents.failed, AnalyticsData().withError(message, code))
    }

    /**
     * Call this before tracking item events if they must carry the place fields.
     */
    fun setPlace(place: Place) {
        selectedPlace = place
    }

    fun trackItemCountChanged(
        currentCategoryName: String,
        itemId: String,
        itemName: String,
        itemPrice: BigDecimal,
        count: Int
    ) {
        // count and itemPrice are sent as number pairs, the other values as strings.
        track(
            screenEvents.itemCountChanged, AnalyticsData(
                "count".toNumberPair(count),
                "currentCategoryName".toStringPair(currentCategoryName),
                "itemID".toStringPair(itemId),
                "itemName".toStringPair(itemName),
                "itemPrice".toNumberPair(itemPrice),
                "categoryName".toStringPair(args.rootCategoryName)
            )
        )
    }

    fun trackItemRemoved(
        currentCategoryName: String,
        itemId: String,
        itemName: String,
        itemPrice: BigDecimal
    ) {
        // Sends the same item fields as trackOpen, but under the item-removed event.
        track(
            screenEvents.itemRemoved,
            AnalyticsData(
                "itemID".toStringPair(itemId),
                "itemName".toStringPair(itemName),
                "itemPrice".toNumberPair(itemPrice),
                "currentCategoryName".toStringPair(currentCategoryName),
                "categoryName".toStringPair(args.rootCategoryName)
            )
        )
    }

    fun trackLoadList() {
        track(screenEvents.loadList)
    }

    fun trackLoaded() {
        track(screenEvents.loaded)
    }

    fun trackOpen(
        currentCategoryName: String,
        itemId: String,
        itemName: String,
        itemPrice: BigDecimal
    ) {
        track(
            screenEvents.open, AnalyticsData(
                "itemID".toStringPair(itemId),
                "itemName".toStringPair(itemName),
                "itemPrice".toNumberPair(itemPrice),
                "currentCategoryName".toStringPair(currentCategoryName),
                "categoryName".toStringPair(args.rootCategoryName)
            )
        )
    }

    fun trackPrice(
        count: Int,
        currentCategoryName: String,
        itemId: String,
        itemName: String,
        itemPrice: BigDecimal
    ) {
        // Unlike trackOpen, this also sends the quantity as "count".
        track(
            screenEvents.price, AnalyticsData(
                "count".toNumberPair(count),
                "itemID".toStringPair(itemId),
                "itemName".toStringPair(itemName),
                "itemPrice".toNumberPair(itemPrice),
                "currentCategoryName".toStringPair(currentCategoryName),
                "categoryName".toStringPair(args.rootCategoryName)
            )
        )
    }

    fun trackRetry() {
        track(screenEvents.retry)
    }

    fun trackSearch() {
        track(screenEvents.search)
    }

    companion object

    /**
     * parentCategoryId only chooses the screen name; rootCategoryName is sent as "categoryName" in
     * category and item events.
     */
    data class KoinArgs(
        val parentCategoryId: String?,
        val rootCategoryName: String?
    )
}
