/*
 * Immutable row for a delivery selector: type, name resource, price, and own-delivery and selected
 * flags.
 */
package delivery.selector

import androidx.annotation.StringRes
import app.basket2.DeliveryType
import java.math.BigDecimal

data class DeliverySelectorModel(
    val deliveryType: DeliveryType,
    @StringRes val nameRes: Int,
    val price: BigDecimal,
    val isOwnDelivery: Boolean,
    val isSelected: Boolean
)
