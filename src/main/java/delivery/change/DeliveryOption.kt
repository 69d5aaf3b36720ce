/*
 * One delivery choice: label, preset check, kind and an optional amount.
 */
package delivery.change

import java.math.BigDecimal

class DeliveryOption(
    val text: CharSequence,
    val checked: Boolean,
    val type: DeliveryOptionType,
    val value: BigDecimal?
)
