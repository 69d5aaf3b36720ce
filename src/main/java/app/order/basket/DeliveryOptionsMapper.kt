/*
 * Builds the delivery and takeaway chooser model for a place from its allowed order types, a
 * feature flag and the basket's current delivery type. buildDeliveryOptions decides which of the
 * two tabs exist, fills the delivery tab with a text and the takeaway tab with address and hours,
 * and picks the preselected tab. It returns null when neither tab exists. buildLocation reads that
 * result and yields the place coordinates only when a takeaway tab was built, so it is meant to be
 * called after buildDeliveryOptions.
 */
package app.order.basket

import android.location.Location
import app.basket2.DeliveryType
import app.checkout.ui.DeliveryChooserInfo
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import app.pridelin.DeliveryOptions
import com.talvovan.client.R
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.places.Place

class DeliveryOptionsMapper(
    private val resources:         AppResources,
    private val runtimeBehavior:   FeatureChecker,
) {

    /**
     * Текст вкладки доставки: со временем доставки, если доступен самовывоз и время известно.
     */
    private fun getDeliveryTimeText(
        place                           : Place,
        isTakeawayAvailable : Boolean,
    ): String {
        val deliveryTime = place.estimatedDeliveryTime
        return if (isTakeawayAvailable && deliveryTime != null) resources.getStringWithArg(R.string.delivery_options__choice_delivery_time, deliveryTime)
        else resources.getString(R.string.delivery_options__choice_delivery)
    }

    /**
     * The tab title carries the takeaway time only when the place reports one; the tab body is the
     * place address with its opening-hours text.
     */
    private fun getTakeawayInfo(place: Place): DeliveryChooserInfo.TabInfo {
        val takeawayTime = place.estimatedTakeawayTime
        val tabTitle = when (takeawayTime) {
            null -> resources.getString(R.string.delivery_options__choice_takeaway)
            else -> resources.getStringWithArg(
                R.string.delivery_options__choice_takeaway_time,
                takeawayTime
            )
        }
        return DeliveryChooserInfo.TabInfo(
            tabTitle     = tabTitle,
            title        = place.address,
            desc         = place.openHoursText
        )
    }

    fun buildDeliveryOptions(place: Place, deliveryType: DeliveryType): DeliveryOptions? {
        // A missing order-type list counts as empty, so both tabs are absent and the result is
        // null.
        val orderTypes                    = place.allowedOrdersType ?: emptyList()
        // Courier orders count as delivery, but the delivery tab also needs at least one delivery
        // info tag.
        val isDeliveryAvailable = orderTypes.any { it == OrderType.DELIVERY || it == OrderType.COURIER }
                && place.deliveryInfoTags.isNotEmpty()
        val isTakeawayAvailable = orderTypes.contains(OrderType.TAKEAWAY)

        val deliveryTimeText     = if (isDeliveryAvailable) getDeliveryTimeText(place, isTakeawayAvailable) else null
        // The takeaway tab needs both the TAKEAWAY order type and the enabled feature flag. The
        // delivery text gets the unflagged takeaway value, so it can show a time while no takeaway
        // tab is built.
        val takeawayLocationInfo = if (isTakeawayAvailable && runtimeBehavior.isEnabled(FeatureFlag.TAKEAWAY))
            getTakeawayInfo(place) else null

        return if (deliveryTimeText != null || takeawayLocationInfo != null) {
            val isDeliverySelected          = deliveryType == DeliveryType.DELIVERY || deliveryType == DeliveryType.COURIER
            // The delivery tab is preselected when delivery or courier is chosen and delivery is
            // offered, or whenever no takeaway tab is built. For example, TAKEAWAY with both
            // tabs built preselects takeaway.
            val isDeliveryTabDefaultSelected = (isDeliverySelected && isDeliveryAvailable) || takeawayLocationInfo == null
            DeliveryOptions(
                info = DeliveryChooserInfo(
                    deliveryInfo = deliveryTimeText,
                    takeawayInfo     = takeawayLocationInfo,
                    initialDeliveryType = isDeliveryTabDefaultSelected
                )
            )
        } else null
    }

    /**
     * Координаты заведения для самовывоза; null, если вкладки самовывоза нет или координаты
     * заведения неизвестны.
     */
    fun buildLocation(place: Place, delivery: DeliveryOptions?): Location? {
        val lat = place.latitude; val lng = place.longitude
        val takeaway = delivery?.info?.takeawayInfo
        // Null whenever the options had no takeaway tab or the place lacks either coordinate.
        return if (takeaway == null || lat == null || lng == null) null
        else Location("").apply { latitude = lat; longitude = lng }
    }
}
