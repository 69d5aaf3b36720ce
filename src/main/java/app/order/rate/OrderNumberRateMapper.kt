/*
 * Rate mapper variant whose delivery info label shows the order number instead of the place name.
 */
package app.order.rate

import com.talvovan.client.R
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.OrderInfo

class OrderNumberRateMapper(appResources: AppResources) : OrderRateMapper(appResources) {
    override fun OrderInfo.placeName(): String? {
        return appResources.getStringWithArg(R.string.rate_order__order_number, number)
    }
}
