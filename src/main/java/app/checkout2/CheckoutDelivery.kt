package app.checkout2

import java.math.BigDecimal

/**
 * isTalvovanDelivery selects the motorbike icon in the delivery row.
 */
data class CheckoutDelivery(
    val deliveryName: String,
    val isTalvovanDelivery: Boolean,
    val deliveryPrice: BigDecimal,
    val isSeveralMethodsDelivery: Boolean
)
