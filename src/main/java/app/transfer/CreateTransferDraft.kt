/*
 * Holds the editable state of a transfer order and turns it into a display snapshot.
 * applyTransferVerify merges a verification response into prices, payment options, promo code
 * fields and time slots, or records the failure message. The caller sets addresses, notes, the
 * comment and the cook time directly. getOrderState copies the current values into a
 * CreateTransferState, so prices there reflect only the last successful verify call.
 */
package app.transfer

import java.math.BigDecimal
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.transfer.TransferVerify
import ru.pridanor.core.data.model.responses.transfer.TransferVerifyResponce
import resources.OrderDefaults

class CreateTransferDraft(
    private val withPartner: Boolean,
    extraInstructions: List<String>?,
    basketInstructions: List<String>
) {
    /**
     * Extra instructions come first, followed by the basket instructions only when withPartner is
     * true. A null extra list counts as empty, so null extras, two basket lines and withPartner
     * true give just those two lines.
     */
    val instructions: List<String> = (extraInstructions ?: emptyList()) + if (withPartner) basketInstructions else emptyList()
    var orderDeliveryAlwaysPaid = false; private set
    var enteredPromoCode: String? = null; private set
    var promoCodeActive: Boolean? = null; private set
    var promoCodeTitle: String? = null; private set
    var promoCodeSubtitle: String? = null; private set
    var promoCodeErrorMessage: String? = null; private set
    /**
     * Set by the caller; read by the short getters and by getOrderState, which drops a
     * current-location delivery.
     */
    var addressFrom: Delivery? = null
    var addressTo: Delivery? = null
    /**
     * Set by a failed verify and cleared by a successful one.
     */
    var failureMessage: String? = null; private set
    var timeSlotsPages: List<TimeSlotsPage>? = null; private set
    var paymentTypes: List<PaymentType>? = null; private set
    var paymentGatewayName: String? = null; private set
    var paymentGatewayCode: String? = null; private set
    var supportsCustomPayForm: Boolean? = null; private set
    var transferComment: String? = null // editable transfer comment
    /**
     * Notes default to empty strings and are passed to toTransferAddressShort together with their
     * address.
     */
    var addressFromNote = ""
    var addressToNote = ""
    var shopNote = ""
    var courierNote = ""
    /**
     * Publicly settable, but each successful verify overwrites both.
     */
    var orderPrice = BigDecimal.ZERO
    var discount = BigDecimal.ZERO
    var deliveryPrice = BigDecimal.ZERO; private set
    var finalPrice = BigDecimal.ZERO; private set
    var orderDeliveryFreePrice = BigDecimal.ZERO; private set

    /**
     * The user's chosen slot and its page name; selectDefaultTimeSlot fills them only while
     * cookTime is null.
     */
    var cookTime: TimeSlot? = null
    var cookTimeGroup: String? = null

    /**
     * Takes the first page and its first slot, e.g. pages A[s1, s2] and B[s3] give s1 and "A". If
     * the first page has no slots, cookTimeGroup is set but cookTime stays null, so the next call
     * picks again.
     */
    private fun selectDefaultTimeSlot(timeSlots: List<TimeSlotsPage>?) {
        if (cookTime == null && timeSlots != null) {
            timeSlots.firstOrNull()?.let {
                cookTime = it.slots.firstOrNull()
                cookTimeGroup = it.name
            }
        }
    }

    /**
     * On failure, only failureMessage changes, and prices, slots and promo fields from the last
     * success remain.
     */
    fun applyTransferVerify(response: TransferVerifyResponce) {
        when (val result = response.transferVerify.courier) {
            is ResultResponse.Success<TransferVerify> -> {
                val transferVerify = result.data
                timeSlotsPages = transferVerify.slots
                paymentTypes = transferVerify.paymentTypes
                orderPrice = transferVerify.price
                deliveryPrice = transferVerify.deliveryPrice
                finalPrice = transferVerify.finalPrice
                // Items plus delivery minus final price, e.g. 0 + 300 and 250 give 50 (task prices
                // are in the final price only, so the result is floored at zero).
                discount = transferVerify.price.add(transferVerify.deliveryPrice).subtract(transferVerify.finalPrice).max(BigDecimal.ZERO)
                // With no payment gateway, all three gateway fields become null.
                paymentGatewayName = transferVerify.paymentGateway?.id
                supportsCustomPayForm = transferVerify.paymentGateway?.isSupportCustomPayForm
                paymentGatewayCode = transferVerify.paymentGateway?.samsungPayServiceId
                val promoCodeVerification = transferVerify.promoCodeVerification
                // verified must be exactly true; null or false clears the code, title and
                // subtitle. The error message is still copied whenever a verification is present.
                if (promoCodeVerification != null && promoCodeVerification.verified == true) {
                    promoCodeActive = promoCodeVerification.isAction
                    enteredPromoCode = promoCodeVerification.promocode
                    promoCodeTitle = promoCodeVerification.title
                    promoCodeSubtitle = promoCodeVerification.subtitle
                } else {
                    enteredPromoCode = null
                    promoCodeTitle = null
                    promoCodeSubtitle = null
                }
                promoCodeErrorMessage = promoCodeVerification?.errorMessage
                // Runs after the pages are stored. An earlier user choice is kept even if the new
                // pages lack it.
                selectDefaultTimeSlot(transferVerify.slots)
                failureMessage = null
            }

            is ResultResponse.Failure<TransferVerify> -> {
                failureMessage = result.error.message
            }
        }
    }
    /**
     * Recomputed on every access; null while the address is unset.
     */
    val addressFromShort: TransferAddressShort? get() =
        addressFrom?.toTransferAddressShort(addressFromNote)
    val addressToShort: TransferAddressShort? get() =
        addressTo?.toTransferAddressShort(addressToNote)
    /**
     * The error title always comes from OrderDefaults.transferErrorTitle. Instructions, notes, the
     * comment, payment types and gateway name and code are not copied.
     */
    fun getOrderState() = CreateTransferState(
        orderPrice = orderPrice,
        finalPrice = finalPrice,
        enteredPromoCode = enteredPromoCode,
        promocodeTitle = promoCodeTitle,
        promocodeSubtitle = promoCodeSubtitle,
        timeSlots = timeSlotsPages,
        discount = discount,
        errorTitle = OrderDefaults.transferErrorTitle,
        errorMessage = failureMessage,
        cookTimeGroup = cookTimeGroup,
        cookTime = cookTime,
        orderDeliveryAlwaysPaid = orderDeliveryAlwaysPaid,
        orderDeliveryFreePrice = orderDeliveryFreePrice,
        deliveryPrice = deliveryPrice,
        addressFrom = addressFrom?.takeUnless { it.isCurrentLocation },
        addressTo = addressTo?.takeUnless { it.isCurrentLocation },
        promoCodeErrorMessage = promoCodeErrorMessage,
        isSupportCustomPayForm = supportsCustomPayForm
    )

    /**
     * No partner and no extra instructions, so instructions is empty.
     */
    constructor() : this(false, null, emptyList())
}
