/*
 * Snapshot of a transfer order for display, built by CreateTransferDraft.getOrderState; copy
 * yields variants.
 */
package app.transfer

import java.math.BigDecimal
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import resources.OrderDefaults

/**
 * orderDeliveryAlwaysPaid defaults to true, while the draft passes its own value.
 * changeAddressErrorMessage is never set by getOrderState and stays null. The var fields can
 * change on an instance.
 */
data class CreateTransferState(
    val orderPrice: BigDecimal = BigDecimal.ZERO,
    val deliveryPrice: BigDecimal = BigDecimal.ZERO,
    val orderDeliveryFreePrice: BigDecimal = BigDecimal.ZERO,
    val orderDeliveryAlwaysPaid: Boolean = true,
    val finalPrice: BigDecimal = BigDecimal.ZERO,
    val errorTitle: Int = OrderDefaults.defaultErrorTitle,
    val errorMessage: String? = null,
    val enteredPromoCode: String? = null,
    val promocodeTitle: String? = null,
    val promocodeSubtitle: String? = null,
    val promoCodeErrorMessage: String? = null,
    var cookTime: TimeSlot? = null,
    var cookTimeGroup: String? = null,
    val timeSlots: List<TimeSlotsPage>? = null,
    val discount: BigDecimal = BigDecimal.ZERO,
    val addressFrom: Delivery? = null,
    val addressTo: Delivery? = null,
    var changeAddressErrorMessage: String? = null,
    val isSupportCustomPayForm: Boolean? = null
)
