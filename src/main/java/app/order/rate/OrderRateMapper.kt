/*
 * Builds the delivery data shown on the order rating screen. Subclasses can override placeName to
 * change the label used in the delivery info text.
 */
package app.order.rate

import com.talvovan.client.R
import delivery.DeliveryData
import extensions.formatDate
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.RateCriteria

open class OrderRateMapper(
    protected val appResources: AppResources
) {
    open fun OrderInfo.placeName(): String? {
        return place?.name
    }

    fun buildRateInfo(
        orderInfo: OrderInfo,
        criteria: List<RateCriteria>,
    ): DeliveryData {
        // A null placeName falls back to the courier delivery string. The image prefers the
        // courier's avatar, then the place image, and is otherwise null.
        return DeliveryData(
            deliveryInfo = appResources.getFormattedString(
                R.string.order_rate__delivery_info,
                orderInfo.placeName() ?: appResources.getString(R.string.courier_delivery),
                orderInfo.visitDate.formatDate()
            ),
            image = orderInfo.courier?.avatar?.aspect600 ?: orderInfo.place?.image?.aspect600,
            criteria = criteria
        )
    }
}
