package deliveryselector

import delivery.selector.DeliverySelectorModel

/**
 * The delivery-type dialog's rows: the primary one is listed first; a null row is not shown.
 */
data class DeliveryTypeSelectorState(
    val primaryModel: DeliverySelectorModel? = null,
    val secondaryModel: DeliverySelectorModel? = null
) {
    fun withDeliveries(primary: DeliverySelectorModel?, secondary: DeliverySelectorModel?) =
        copy(primaryModel = primary, secondaryModel = secondary)
}
