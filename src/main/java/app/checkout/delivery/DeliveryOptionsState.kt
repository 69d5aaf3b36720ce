package app.checkout.delivery

import addressitem.OrderItem
import ru.pridanor.core.utils.TextContainer

/**
 * @property title delivery time estimate text
 */
data class DeliveryOptionsState(
    val title: TextContainer = TextContainer.fromString(""),
    val desc: String = "",
    val address: String? = "",
    val addressList: List<OrderItem> = emptyList()
)
