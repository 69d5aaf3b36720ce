/*
 * Keeps one mutable transfer draft and turns it into order states by asking the API to verify a
 * courier order. getTransferState first passes the promocode through the promo repository. With a
 * place id it verifies the basket dishes against one destination; without one it verifies an
 * origin and destination pair, using the saved delivery address when no origin is known.
 * setOrderDetails should run first, because it resets the draft and sets placeId, which picks the
 * branch. Note, phone and time-slot setters write into the draft, and into any address it already
 * holds, so later verifications and getPayTransferInfo see them.
 */
package app.transfer.order

import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import app.model.error as getError
import app.payment.PhoneFormatter
import app.scheduler.SchedulerProvider
import app.transfer.CreateTransferDraft
import app.transfer.CreateTransferState
import app.transfer.VisibilityState
import delivery2.DeliveryAddressManager
import io.reactivex.Single
import promo.PromoRepository
import ru.pridanor.core.data.createtransferrepository.model.TransferRepeatInfo
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.requests.TransferVerifyRequest
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

class TransferOrderInteractor(
    private val apiRepository: ApiRepository,
    private val basketRepository: BasketRepository,
    private val userAddressRepository: DeliveryAddressManager,
    private val promocodeRepository: PromoRepository,
    private val schedulersProvider: SchedulerProvider,
    private val phoneVerifier: PhoneFormatter
) {
    /**
     * The only draft that every method reads and writes; setOrderDetails replaces it with a new
     * one, dropping stored addresses, notes and verification results.
     */
    private var orderState = CreateTransferDraft()

    /**
     * A non-null value selects the basket flow in getTransferState and enables the basket count
     * and place name.
     */
    private var placeId: String? = null
    private var userComment: String? = null

    private fun verifyWithItems(promo: String?, address: Delivery?): Single<CreateTransferState> {
        // Each basket entry becomes one request item: the key's id, the entry value, the addon ids
        // from all of the key's addon groups flattened into one list, and the key's comment.
        val items = basketRepository.state.dishes.map {
            OrderItemRequest(
                it.key.id,
                it.value,
                it.key.addonTypes.flatMap { group -> group.addons.map { it.id } },
                it.key.comment
            )
        }
        // Destination priority: the explicit argument, then the draft's stored destination, then
        // the delivery address from the address repository.
        val single = if (address != null) {
            Single.just(address)
        } else if (orderState.addressTo != null) {
            Single.just(orderState.addressTo!!)
        } else {
            userAddressRepository.getDeliverySingle()
        }
        return single
            .flatMap { deliveryAddress ->
                val tas = if (deliveryAddress.isCurrentLocation) {
                    TransferAddressShort(deliveryAddress.latitude, deliveryAddress.longitude)
                } else {
                    TransferAddressShort(deliveryAddress, false)
                }

                // fromAddress is always null here, so only the destination and basket items are
                // verified, with tasks taken from the draft's instructions.
                apiRepository.verifyCourierOrder(
                    TransferVerifyRequest(
                        fromAddress = null,
                        tasks = orderState.instructions,
                        placeId = placeId,
                        promocode = promo,
                        toAddress = tas,
                        services = items,
                        comment = userComment
                    )
                )
                    .map {
                        val errorMessage =
                            it.transferVerify.courier.getError()?.message
                        // A courier error rejects only an explicitly given address: the draft is
                        // left unchanged and only the returned copy carries the message. With no
                        // explicit address the error falls through, and the fallback address is
                        // stored anyway.
                        if (address != null && errorMessage != null) {
                            val modifiedState = orderState.getOrderState()
                            modifiedState.changeAddressErrorMessage = errorMessage
                            return@map modifiedState
                        }

                        // Notes entered before this address existed are copied onto it; empty
                        // notes keep the address's own comment and phone.
                        deliveryAddress.apply {
                            if (orderState.courierNote.isNotEmpty()) {
                                deliveryComment = orderState.courierNote
                            }
                            if (orderState.addressToNote.isNotEmpty()) {
                                phone = orderState.addressToNote
                            }
                        }

                        orderState.apply {
                            addressTo = deliveryAddress
                            applyTransferVerify(it)
                        }.getOrderState()
                    }
            }
    }

    private fun applyFromAddress(delivery: Delivery) {
        delivery.apply {
            if (orderState.shopNote.isNotEmpty()) {
                deliveryComment = orderState.shopNote
            }
        }
        orderState.addressFrom = delivery
    }

    private fun applyToAddress(delivery: Delivery) {
        delivery.apply {
            if (orderState.courierNote.isNotEmpty()) {
                deliveryComment = orderState.courierNote
            }
        }
        orderState.addressTo = delivery
    }

    /**
     * In this route-only variant each side takes the argument over the stored address, the request
     * sends no services and a fixed comment, and an error rejects both new addresses together.
     */
    private fun verifyCourierAddresses(
        promo: String?,
        addressFrom: Delivery?,
        addressTo: Delivery?,
        tasks: List<String>
    ): Single<CreateTransferState> {
        // Without both addresses only the given ones are stored, nothing is verified
        return if ((orderState.addressFrom == null && addressFrom == null)
            || (orderState.addressTo == null && addressTo == null)
        ) {
            if (addressFrom != null) applyFromAddress(addressFrom)
            if (addressTo != null) applyToAddress(addressTo)
            Single.just(orderState.getOrderState())
        } else {
            apiRepository.verifyCourierOrder(
                TransferVerifyRequest(
                    fromAddress = (addressFrom ?: orderState.addressFrom)?.toTransferAddressShort(""),
                    toAddress = (addressTo ?: orderState.addressTo)?.toTransferAddressShort(""),
                    tasks = tasks,
                    placeId = null,
                    promocode = promo,
                    services = listOf(),
                    comment = "comment"
                )
            )
                .map {
                    // Addresses are committed when verification succeeds, or when no new address
                    // was given. In the second case the response is applied to the draft even if
                    // it reports an error.
                    val errorMessage =
                        it.transferVerify.courier.getError()?.message

                    (if (addressTo == null && addressFrom == null || errorMessage == null) {
                        addressTo?.apply {
                            if (orderState.courierNote.isNotEmpty()) {
                                deliveryComment = orderState.courierNote
                            }
                            if (orderState.addressToNote.isNotEmpty()) {
                                phone = orderState.addressToNote
                            }
                            orderState.addressTo = this
                        }
                        addressFrom?.apply {
                            if (orderState.shopNote.isNotEmpty()) {
                                deliveryComment = orderState.shopNote
                            }
                            if (orderState.addressFromNote.isNotEmpty()) {
                                phone = orderState.addressFromNote
                            }
                            orderState.addressFrom = this
                        }
                        orderState.applyTransferVerify(it)
                        orderState.getOrderState()
                    } else {
                        val modifiedState = orderState.getOrderState()
                        modifiedState.changeAddressErrorMessage = errorMessage
                        modifiedState
                    })
                }
        }
    }

    /**
     * When no origin exists anywhere, the saved delivery address is stored as the origin before
     * verification, so it stays in the draft even if verification then fails.
     */
    private fun verifyAddresses(
        promo: String?,
        addressFrom: Delivery?,
        addressTo: Delivery?,
        tasks: List<String>
    ): Single<CreateTransferState> {
        return if (orderState.addressFrom == null && addressFrom == null) {
            userAddressRepository.getDeliverySingle().flatMap {
                applyFromAddress(it)
                verifyCourierAddresses(promo, it, addressTo, tasks)
            }
        } else verifyCourierAddresses(promo, addressFrom, addressTo, tasks)
    }

    /**
     * Re-verifies using the promo and addresses already in the draft, with subscription moved to
     * the io scheduler.
     */
    fun getTransferState2(tasks: List<String>): Single<CreateTransferState> {
        val st = orderState.getOrderState()
        return getTransferState(st.enteredPromoCode, st.addressFrom, st.addressTo, tasks)
            .subscribeOn(schedulersProvider.ioScheduler())
    }

    /**
     * Outside the basket flow there are no dishes, so the count is 0 regardless of the basket
     * contents.
     */
    fun getBasketItemCount(): Int {
        return if (placeId == null) 0 else basketRepository.distinctDishCount
    }

    /**
     * Both `!!` require a chosen time slot and a verified destination short form, or this throws.
     * The lists are copied into new ArrayLists, and a comment from setOrderDetails wins over the
     * repeat-order comment.
     */
    fun getPayTransferInfo() = PayTransferInfo(
        ArrayList(orderState.paymentTypes.orEmpty()),
        placeId,
        orderState.finalPrice,
        orderState.deliveryPrice,
        orderState.orderPrice,
        orderState.discount,
        orderState.enteredPromoCode,
        orderState.orderDeliveryAlwaysPaid,
        orderState.cookTime!!.key,
        orderState.orderDeliveryFreePrice,
        ArrayList(orderState.instructions),
        orderState.addressFromShort,
        orderState.addressToShort!!,
        userComment ?: orderState.transferComment.orEmpty(),
        paymentGateway = orderState.paymentGatewayName,
        samsungPayServiceId = orderState.paymentGatewayCode,
        isSupportCustomPayForm = orderState.supportsCustomPayForm
    )

    fun getPlaceId() = placeId

    /**
     * Null in the courier flow even if the basket has a main place.
     */
    fun getPlaceName() = placeId?.let { basketRepository.state.mainPlace?.name }

    /**
     * `&&` binds tighter than `||`, so the button is hidden when there is no destination, or when
     * there is no origin in the courier flow. It is enabled only with a complete destination
     * phone, a time slot, and either a place or a complete origin phone. For example, a place
     * order with a destination, a complete phone and no slot is DISABLED.
     */
    fun getDeliveryVisibility(): VisibilityState {
        return if (orderState.addressTo == null || orderState.addressFrom == null && placeId == null) {
            VisibilityState.HIDDEN
        } else if (phoneVerifier.isPhoneComplete(orderState.addressToNote)
            && orderState.cookTime != null
            && (placeId != null || phoneVerifier.isPhoneComplete(orderState.addressFromNote))
        ) {
            VisibilityState.ENABLED
        } else {
            VisibilityState.DISABLED
        }
    }

    /**
     * The promo is resolved for the current placeId before verifying. The result replaces the
     * entered code, so a rejected code reaches verification in whatever form the repository
     * returns.
     */
    fun getTransferState(
        promo: String? = null,
        deliveryFrom: Delivery? = null,
        deliveryTo: Delivery? = null,
        tasks: List<String> = emptyList()
    ): Single<CreateTransferState> {
        return promocodeRepository.proceedUserPromocode(promo, placeId)
            .flatMap { managedPromo ->
                if (placeId == null) {
                    verifyAddresses(managedPromo, deliveryFrom, deliveryTo, tasks)
                } else {
                    verifyWithItems(managedPromo, deliveryTo)
                }
            }
    }

    /**
     * The boolean passed to the new draft is true exactly when a place id is given. Instructions
     * become the draft's tasks for the basket flow.
     */
    fun setOrderDetails(
        extraPlaceId: String?,
        extraInstructions: List<String>,
        extraUserComment: String?,
        repeatInfo: TransferRepeatInfo?
    ) {
        placeId = extraPlaceId
        userComment = extraUserComment
        orderState = CreateTransferDraft(
            extraPlaceId != null,
            extraInstructions,
            emptyList()
        )
        // Repeating an order prefills both addresses and the comment, so the next getTransferState
        // verifies them without fetching the saved address.
        if (repeatInfo != null) {
            orderState.apply {
                addressTo = repeatInfo.getAddressTo()
                addressFrom = repeatInfo.getAddressFrom()
                transferComment = repeatInfo.getUserComment()
            }
        }
    }

    fun applyPromocode(promoCode: String) {
        promocodeRepository.removePromocode(promoCode)
    }

    /**
     * Each note or phone is kept in the draft, so addresses stored later receive it, and is also
     * written into any address already held, because verification results are not reapplied to it.
     */
    fun setFromComment(comment: String) {
        orderState.shopNote = comment
        orderState.addressFrom?.deliveryComment = comment
    }

    fun setToComment(comment: String) {
        orderState.courierNote = comment
        orderState.addressTo?.deliveryComment = comment
    }

    fun setFromPhone(phone: String) {
        orderState.addressFromNote = phone
        orderState.addressFrom?.phone = phone
    }

    fun setToPhone(phone: String) {
        orderState.addressToNote = phone
        orderState.addressTo?.phone = phone
    }

    /**
     * A time slot is required both for ENABLED visibility and by getPayTransferInfo.
     */
    fun setTimeSlot(pageName: String, timeSlot: TimeSlot) {
        orderState.cookTime = timeSlot
        orderState.cookTimeGroup = pageName
    }

    /**
     * Reflects only the last verification applied to the draft; a rejected address leaves the
     * previous total.
     */
    fun getTotalSum() = orderState.finalPrice
}
