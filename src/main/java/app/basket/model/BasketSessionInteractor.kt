/*
 * Holds the mutable checkout choices for one basket session: address, delivery type, time slot,
 * cards, payment, promocode, recipient, price and payment gateway. Callers read and set the public
 * vars directly. The require accessors turn a missing choice into an exception. copyFrom
 * overwrites this instance's properties with another's, for example to take over a saved session.
 */
package app.basket.model

import app.basket.ui.BasketPromocode
import app.basket2.BasketPerson
import app.basket2.DeliveryType
import app.payment5.PaymentInfo
import checkout.PaymentId
import paygateway.PaymentGatewayConfiguration
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import java.math.BigDecimal

/**
 * The generated copy() makes a new instance whose properties point at the same objects as the
 * original. Reassigning a var on one instance afterwards does not change the other.
 */
data class BasketSessionInteractor(
    var selectedAddress: Delivery? = null,
    var deliveryType: DeliveryType? = null,
    var isCanChangeDeliveryType: Boolean = false,
    var timeSlotsPage: TimeSlotsPage? = null,
    var timeSlot: TimeSlot? = null,
    var cards: List<CreditCard> = emptyList(),
    var promocode: BasketPromocode? = null,
    var selectedPayment: PaymentInfo? = null,
    var userPhone: String = "",
    var anotherPerson: BasketPerson? = null,
    var personsCount: Int = 0,
    var comment: String? = null,
    var orderPrice: BigDecimal = BigDecimal.ZERO,
    var selectedChange: BigDecimal? = null,
    var paymentId: PaymentId? = null,
    var paymentGateway: PaymentGatewayConfiguration<*>? = null
) {
    /**
     * Находит карту к которой привязан способ оплаты
     */
    fun findCardForPayment(): CreditCard? {
        // bindingId is null when the selected payment is not a CardPaymentInfo, when its card is
        // null, or when nothing is selected.
        val bindingId = (selectedPayment as? PaymentInfo.CardPaymentInfo)?.card?.bindingId
        // Returns the first entry in cards whose bindingId equals that value, or null if none
        // matches.
        return cards.find { it.bindingId == bindingId }
    }

    /**
     * Each of these accessors uses requireNotNull, which throws IllegalArgumentException when the
     * property is still null. Call them only after that step of checkout has set the value.
     */
    fun requireDeliveryType(): DeliveryType = requireNotNull(deliveryType)

    fun requirePaymentId(): PaymentId = requireNotNull(paymentId)

    fun requireSelectedAddress(): Delivery = requireNotNull(selectedAddress)

    fun requireSelectedPayment(): PaymentInfo = requireNotNull(selectedPayment)

    fun requireTimeSlot(): TimeSlot = requireNotNull(timeSlot)

    fun requireTimeSlotsPage(): TimeSlotsPage = requireNotNull(timeSlotsPage)

    /**
     * Assigns all sixteen constructor properties by reference, so objects such as cards end up
     * shared with the source. A property added to the constructor must also be added here, or it
     * will not be carried over.
     */
    fun copyFrom(interactor: BasketSessionInteractor) {
        selectedAddress = interactor.selectedAddress
        deliveryType = interactor.deliveryType
        isCanChangeDeliveryType = interactor.isCanChangeDeliveryType
        timeSlotsPage = interactor.timeSlotsPage
        timeSlot = interactor.timeSlot
        cards = interactor.cards
        promocode = interactor.promocode
        selectedPayment = interactor.selectedPayment
        userPhone = interactor.userPhone
        anotherPerson = interactor.anotherPerson
        personsCount = interactor.personsCount
        comment = interactor.comment
        orderPrice = interactor.orderPrice
        selectedChange = interactor.selectedChange
        paymentId = interactor.paymentId
        paymentGateway = interactor.paymentGateway
    }
}
