/*
 * Groups delivery text, an optional image and the rate criteria.
 */
package delivery

import ru.pridanor.core.data.model.responses.orders.RateCriteria

class DeliveryData(
    val deliveryInfo: String,
    val image: String?,
    val criteria: List<RateCriteria>
)
