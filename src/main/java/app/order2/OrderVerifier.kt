/*
 * Verifies the current basket with the server before checkout, creates orders, and keeps the
 * checkout state that verification returns. Each verify call first resolves a delivery address
 * through getAddressSource, which uses an explicit address, else the cached one, else the user's
 * stored one, and caches the result. It then builds a request from the basket dishes, calls the
 * courier, order or basket endpoint, and maps the response into CheckoutResult.Success or Failure,
 * reading the branch that matches the basket's delivery type. The inner state consumers copy
 * payment id, promo, time slots and payment types from a success into fields that createOrder and
 * the getters read later, so verification should run before createOrder. Top-level helpers turn
 * basket dishes into the three item-request shapes.
 */
package app.order2

import android.util.Log
import app.basket2.BasketDish
import app.basket2.BasketDishAddonGroup as BasketDishAddonType
import app.basket2.DeliveryType
import app.basket2.toOrderType
import app.basket3.BasketRepository
import checkout.CheckoutResult
import checkout.PaymentId
import checkout.PaymentScheduleItem2
import checkout.Present
import checkout.PromoInfo
import checkout.Subtotal
import checkout.UserAddress
import checkout.Widget2
import checkout.WidgetData
import delivery2.DeliveryAddressManager
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import ru.pridanor.core.api.TalvovanApi
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.requests.BasketCreateOrderDeliveryRequest
import ru.pridanor.core.data.model.requests.BasketCreateOrderRequest
import ru.pridanor.core.data.model.requests.BasketItemRequest
import ru.pridanor.core.data.model.requests.BasketVerifyDeliveryRequest
import ru.pridanor.core.data.model.requests.BasketVerifyItemRequest
import ru.pridanor.core.data.model.requests.BasketVerifyRequest
import ru.pridanor.core.data.model.requests.NewOrder
import ru.pridanor.core.data.model.requests.OrderItemRequest
import ru.pridanor.core.data.model.requests.OrderVerifyServices
import ru.pridanor.core.data.model.requests.PaymentCard
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.requests.TransferVerifyRequest
import ru.pridanor.core.data.model.responses.ResultResponse
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.PromoCodeVerification
import ru.pridanor.core.data.model.responses.orders.verifiy.SubtotalsResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import ru.pridanor.core.data.model.responses.transfer.TransferVerifyResponce
import timber.log.Timber

/**
 * Holds mutable checkout state with no locking. The Function classes write it in doOnSuccess after
 * observeOn(mainThread), but getAddressSource writes deliveryAddress on whatever thread the
 * address source emits.
 */
class OrderVerifier(
    private val api: TalvovanApi,
    private val userAddressRepository: DeliveryAddressManager,
    private val basketRepository: BasketRepository
)  {

    /**
     * On a Success it copies four fields into the verifier. A Failure changes nothing, so the
     * values from the last successful verification stay in place.
     */
    inner class OrderStateConsumer : Consumer<CheckoutResult> {

        override fun accept(t: CheckoutResult) {
            if (t is CheckoutResult.Success) {
                gatewayInfo = t.paymentId
                promoCode = t.promoInfo?.promo.orEmpty()
                timeSlotPages = t.timeSlots
                paymentTypes = t.allowedPaymentTypes
            }

        }
    }

    /**
     * Adapts the order-verify response to RxJava's map, passing along the address the request was
     * built from so the result can echo it back.
     */
    private inner class OrderVerifyMapper(private val deliveryAddress: Delivery) : Function<OrderVerifyResponse, CheckoutResult> {

        override fun apply(orderVerifyResponse: OrderVerifyResponse): CheckoutResult {
            return orderVerifyResponse.toOrderVerifyResult(deliveryAddress)
        }
    }

    /**
     * Runs one order verification for an already resolved address. The network call runs on the io
     * scheduler, and the result, the state update and the subscriber all run on the main thread.
     * doOnError only observes, so the error still reaches the subscriber.
     */
    private inner class OrderVerifyFunction(private val promo: String) : Function<Delivery, SingleSource<CheckoutResult>> {

        override fun apply(deliveryAddress: Delivery): SingleSource<CheckoutResult> {
            return api.verifyOrder(createOrderVerifyServices(deliveryAddress, promo))
                .map(OrderVerifyMapper(deliveryAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(OrderStateConsumer())
                .doOnError(ErrorLogger)
        }
    }

    /**
     * Courier counterpart of OrderVerifyFunction. It uses the transfer request, the courier
     * endpoint and the courier mapping, with the same threading and state update.
     */
    private inner class CourierVerifyFunction(private val promo: String) : Function<Delivery, SingleSource<CheckoutResult>> {

        override fun apply(deliveryAddress: Delivery): SingleSource<CheckoutResult> {
            return api.verifyCourierOrder(createTransferVerifyRequest(promo, deliveryAddress))
                .map(TransferVerifyMapper(deliveryAddress))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(CourierStateConsumer())
                .doOnError(ErrorLogger)
        }
    }

    /**
     * Copies the same four fields as OrderStateConsumer, from courier results. Failures leave the
     * previous state untouched.
     */
    inner class CourierStateConsumer : Consumer<CheckoutResult> {

        override fun accept(t: CheckoutResult) {
            if (t is CheckoutResult.Success) {
                gatewayInfo = t.paymentId
                promoCode = t.promoInfo?.promo.orEmpty()
                timeSlotPages = t.timeSlots
                paymentTypes = t.allowedPaymentTypes
            }
        }
    }

    /**
     * Adapts the courier response to map, always reading its courier branch via
     * toTransferVerifyResult.
     */
    private inner class TransferVerifyMapper(private val deliveryAddress: Delivery) : Function<TransferVerifyResponce, CheckoutResult> {

        override fun apply(orderVerifyResponse: TransferVerifyResponce): CheckoutResult {
            return orderVerifyResponse.toTransferVerifyResult(deliveryAddress)
        }
    }

    /**
     * Same conversion as OrderVerifyMapper, applied to the basket-verify endpoint's response.
     */
    private inner class BasketVerifyMapper(private val deliveryAddress: Delivery) : Function<OrderVerifyResponse, CheckoutResult> {

        override fun apply(orderVerifyResponse: OrderVerifyResponse): CheckoutResult {
            return orderVerifyResponse.toOrderVerifyResult(deliveryAddress)
        }
    }

    /**
     * The promoCode parameter shadows the verifier's promoCode field. Inside apply it is the
     * caller's promo, not the server-confirmed one.
     */
    private inner class BasketVerifyFunction(private val promoCode: String) : Function<Delivery, SingleSource<CheckoutResult>> {

        override fun apply(deliveryAddress: Delivery): SingleSource<CheckoutResult> {

            // ErrorLogConsumer logs the error through Timber before the scheduler operators.
            // ErrorLogger sees the same error later, and neither hook stops it from reaching the
            // subscriber.
            return api.requestBasketVerify(createBasketVerifyRequest(deliveryAddress, promoCode))
                .map(BasketVerifyMapper(deliveryAddress))
                .doOnError(ErrorLogConsumer)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(BasketStateConsumer())
                .doOnError(ErrorLogger)
        }
    }

    /**
     * Third copy of the same success-only state update, used by BasketVerifyFunction.
     */
    private inner class BasketStateConsumer : Consumer<CheckoutResult> {

        override fun accept(t: CheckoutResult) {
            if (t is CheckoutResult.Success) {
                gatewayInfo = t.paymentId
                promoCode = t.promoInfo?.promo.orEmpty()
                timeSlotPages = t.timeSlots
                paymentTypes = t.allowedPaymentTypes
            }
        }
    }

    /**
     * Set together with selectedTimeSlot only by selectTimeSlot.
     */
    private var selectedTimeSlotPage: TimeSlotsPage? = null
    private var selectedTimeSlot: TimeSlot? = null
    /**
     * Replaced with the server's slot pages after each successful verification that goes through a
     * state consumer. A failure keeps the old list.
     */
    var timeSlotPages: List<TimeSlotsPage> = emptyList()
        private set
    /**
     * Read back through getAllowedPaymentTypes.
     */
    private var paymentTypes: List<PaymentType> = emptyList()
    /**
     * Cached address. It is set by every successful getAddressSource and by selectDeliveryAddress,
     * and nulled by resetDeliveryAddress or clearDeliveryAddress. When null, the next verify falls
     * back to the user's stored address.
     */
    var deliveryAddress: Delivery? = null
        private set
    /**
     * Payment gateway ids from the last successful verification. createOrder sends its onlineId.
     */
    var gatewayInfo: PaymentId = PaymentId("", "")
        private set
    /**
     * The promo as the server echoed it, or empty when the response had no promo info.
     */
    private var promoCode = ""

    /**
     * Each distinct dish mapped to its count, read live from the repository state.
     */
    fun getDishCounts(): Map<BasketDish, Int> {
        return basketRepository.state.dishes
    }

    fun getBasketCount(): Int {
        return basketRepository.distinctDishCount
    }

    fun getOrderType(): OrderType {
        return basketRepository.deliveryType.toOrderType()
    }

    fun getBasketTotal(): Int {
        return basketRepository.selectedIndex
    }

    fun getMainPlace(): BasketMainPlace {
        return basketRepository.mainPlace
    }

    fun getAllowedPaymentTypes(): List<PaymentType> {
        return paymentTypes
    }

    /**
     * Stores the page and slot as a pair. Nothing here checks that the slot belongs to the page.
     */
    fun selectTimeSlot(page: TimeSlotsPage, slot: TimeSlot) {
        selectedTimeSlotPage = page
        selectedTimeSlot = slot
    }

    /**
     * Uses the cached address, or the user's stored one when none is cached.
     */
    fun verifyCourier(promo: String): Single<CheckoutResult> {
        return getAddressSource(deliveryAddress).flatMap(CourierVerifyFunction(promo))
    }

    /**
     * Returns the raw response with no mapping, no schedulers and no state update, so the
     * subscriber picks the threads. The resolved address is still cached.
     */
    fun requestOrderVerify(promo: String, userAddress: Delivery?): Single<OrderVerifyResponse> {
        return getAddressSource(userAddress)
            .flatMap { deliveryAddress1 -> api.requestBasketVerify(createBasketVerifyRequest(deliveryAddress1, promo)) }
    }

    /**
     * Verifies through the order endpoint with the cached or stored address, updating state on
     * success.
     */
    fun verifyOrder(promo: String): Single<CheckoutResult> {
        return getAddressSource(deliveryAddress)
            .flatMap(OrderVerifyFunction(promo))
    }

    /**
     * Chooses the endpoint by the main place's allowsCourierDelivery flag. It has no schedulers
     * and no state consumer, so the time slots, payment types, gateway and promo fields keep their
     * previous values.
     */
    fun verifyDelivery(
        promo: String,
        delivery: Delivery
    ): Single<CheckoutResult> {

        return (if (basketRepository.mainPlace.allowsCourierDelivery)
            api.verifyCourierOrder(createTransferVerifyRequest(promo, delivery))
                .map { orderVerifyResponse ->
                    orderVerifyResponse.toTransferVerifyResult(delivery)
                }
        else
            api.requestBasketVerify(createBasketVerifyRequest(delivery, promo))
                .map { orderVerifyResponse ->
                    orderVerifyResponse.toOrderVerifyResult(delivery)
                }
                )
    }

    /**
     * An explicit userAddress takes precedence over the cached one. Whichever is used ends up
     * cached.
     */
    fun verifyOrderBasket(promo: String, userAddress: Delivery?): Single<CheckoutResult> {
        return getAddressSource(userAddress ?: deliveryAddress).flatMap(BasketVerifyFunction(promo))
    }

    /**
     * Verifies the basket with [promo] at [address] (or the cached or the user's address), through
     * the courier or the basket endpoint as verifyDelivery chooses.
     */
    fun verifyFromAddress(promo: String, address: Delivery?): Single<CheckoutResult> =
        getAddressSource(address ?: deliveryAddress).flatMap { verifyDelivery(promo, it) }

    /**
     * Server-confirmed promo from the last success, not the one the caller last sent.
     */
    fun getPromoCode(): String {
        return promoCode
    }

    /**
     * Same effect as clearDeliveryAddress.
     */
    fun resetDeliveryAddress() {
        deliveryAddress = null
    }

    fun selectDeliveryAddress(delivery: Delivery) {
        deliveryAddress = delivery
    }

    /**
     * Same effect as resetDeliveryAddress.
     */
    fun clearDeliveryAddress() {
        deliveryAddress = null
    }

    /**
     * Empties only the basket. The cached address and the verification fields are left as they
     * are.
     */
    fun clearBasket() {
        basketRepository.clearBasket()
    }

    /**
     * For example, with a null argument and the user's stored address A, it emits A and caches A.
     * With an explicit B, it emits B and replaces the cache with B. Errors are logged and passed
     * on.
     */
    private fun getAddressSource(deliveryAddress: Delivery?): Single<Delivery> {
        val addressSource = if (deliveryAddress != null) Single.just(deliveryAddress) else userAddressRepository.getDeliverySingle()
        return addressSource
            .doOnSuccess { deliveryAddress1 -> this.deliveryAddress = deliveryAddress1 }
            .doOnError { e -> Timber.e(e) }
    }

    /**
     * orderDishes is read when createOrder is called, but the place, selected index and address
     * are read at subscription. changeAmount is truncated by toInt, so 150.75 becomes 150. The
     * phone argument replaces the cached address's phone, and with no cached address no address is
     * sent. Only subscribeOn is applied.
     */
    fun createOrder(token: String?, paymentType: PaymentType, changeAmount: BigDecimal?, timeId: String, comment: String, phone: String, promo: String?): Single<NewOrderResponse> {
        return Single.just(orderDishes)
            .flatMap { orderItemRequests ->
                api.createOrder(
                        NewOrder(
                                getMainPlace().id,
                                token,
                                paymentType,
                                changeAmount?.toInt(),
                                basketRepository.selectedIndex,
                                basketRepository.deliveryType.toOrderType(),
                                timeId,
                                comment,
                                deliveryAddress?.copy(phone = phone)?.let { address -> TransferAddressShort(address) },
                                orderItemRequests,
                                promo,
                                emptyList(),
                                gatewayInfo.onlineId
                        )
                )
            }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Rebuilt on every access from the live basket, giving one request per distinct dish. Addon
     * quantities are not expanded here.
     */
    private val orderDishes: List<OrderItemRequest>
        get() {
            val map = basketRepository.state.dishes
            return map.entries.map { (key, value) -> toOrderItemRequest(key, value) }
        }

    /**
     * A current-location address sends only its coordinates. Any other address is sent whole.
     */
    private fun createTransferVerifyRequest(promoCode: String, deliveryAddress: Delivery): TransferVerifyRequest {
        //если местоположение выбрано из текущего местоположения то координаты адреса передаем
//        в TransferAddressShort, в ином случае полностью адрес передается в запросе
        val transferAddressShort = if (deliveryAddress.isCurrentLocation) TransferAddressShort(deliveryAddress.latitude, deliveryAddress.longitude) else TransferAddressShort(deliveryAddress, false)

        return TransferVerifyRequest(
                null,
                transferAddressShort,
                listOf(),
                basketRepository.mainPlace.id,
                promoCode,
                orderDishes,
                null
        )
    }

    /**
     * Built entirely from the arguments and the live basket. It reads no cached verifier state and
     * sets no schedulers.
     */
    fun createBasketOrder(
            bindingId: String?,
            changeAmount: BigDecimal?,
            comment: String,
            dateOfVisit: String,
            userAddress: Delivery,
            paymentGateway: String,
            paymentType: PaymentType,
            promo: String?,
            userCount: Int,
            phone: String,
            name: String?,
            orderType: OrderType,
            cryptogram: String?,
            isSaveCard: Boolean?
    ): Single<NewOrderResponse> {

        // An empty or null name is sent as null.
        val basketDeliveryRequest = BasketCreateOrderDeliveryRequest(
                userAddress.id,
                userAddress.longitude,
                userAddress.latitude,
                phone,
                if (name.isNullOrEmpty()) null else name,
                userAddress.address,
                userAddress.deliveryComment
        )

        val orderBasket = basketRepository.state.dishes
        // Uses buildBasketItemRequest, so each addon id repeats according to its quantity.
        val basketItemRequest = orderBasket.map { (dish, count) -> dish.buildBasketItemRequest(count) }

        // An empty or null promo is sent as null.
        val promocode = if (promo.isNullOrEmpty()) null else promo

        // A card object is attached only when a cryptogram is given. isSaveCard is passed as is,
        // even when null.
        return api.createBasketOrder(
            BasketCreateOrderRequest(
                bindingId,
                changeAmount,
                comment,
                dateOfVisit,
                basketDeliveryRequest,
                basketItemRequest,
                paymentGateway,
                paymentType,
                promocode,
                emptyList(),
                userCount,
                orderType,
                if (cryptogram != null) PaymentCard(isSaveCard, cryptogram) else null)
        )
    }

    /**
     * requireNotNull throws IllegalArgumentException when the basket has no main place. Because
     * this runs inside flatMap, the exception becomes the Single's error.
     */
    private fun createOrderVerifyServices(deliveryAddress: Delivery, promoCode: String): OrderVerifyServices {
        val mainPlaceId = requireNotNull(basketRepository.state.mainPlace?.id)
        val items = orderDishes
        //если местоположение выбрано из текущего местоположения то координаты адреса передаем
        //в TransferAddressShort, в ином случае полностью адрес передается в запросе
        val transferAddressShort = if (deliveryAddress.isCurrentLocation) TransferAddressShort(deliveryAddress.latitude, deliveryAddress.longitude) else TransferAddressShort(deliveryAddress, false)
        return OrderVerifyServices(
            mainPlaceId, items, transferAddressShort, promoCode, null
        )
    }

    /**
     * DELIVERY and COURIER read the delivery branch and TAKEAWAY reads the takeaway branch. For
     * UNKNOWN, or when the server omits the chosen branch, checkNotNull throws
     * IllegalStateException, which map turns into an error.
     */
    private fun OrderVerifyResponse.toOrderVerifyResult(deliveryAddress: Delivery): CheckoutResult {
        val deliveryType = basketRepository.deliveryType
        val orderTypeBounds = when (deliveryType) {
            DeliveryType.DELIVERY, DeliveryType.COURIER -> orderVerifyList.deliveryOrderVerify
            DeliveryType.TAKEAWAY -> orderVerifyList.takeawayOrderVerify
            DeliveryType.UNKNOWN -> null
        }

        val result = checkNotNull(orderTypeBounds)

        // A server-side failure becomes CheckoutResult.Failure with the code and message, not an
        // Rx error.
        return when (result) {
            is ResultResponse.Failure -> CheckoutResult.Failure(
                errorCode = result.error.code,
                errorMessage = result.error.message
            )
            is ResultResponse.Success -> {
                val data = result.data
                Log.e("QWE", data.actionItems?.toString() ?: "")
                val mainPoint = basketRepository.mainPlace
                // Missing time slots or subtotals become empty lists. The phone is blank for a
                // current-location address. When there is no gateway, both PaymentId parts are
                // blank. The older promo verification field is preferred, with
                // promocodeVerificationNew used only when it is null.
                CheckoutResult.Success(
                    mainPlace = mainPoint,
                    orderType = deliveryType,
                    userAddress = toUserAddress(deliveryAddress),
                    timeSlots = data.timeSlots ?: emptyList(),
                    estimatedTime = mainPoint.placeAddressFor(deliveryType),
                    userPhone = if (deliveryAddress.isCurrentLocation) "" else deliveryAddress.phone ?: "",
                    allowedPaymentTypes = data.paymentTypes,
                    paymentId = PaymentId(data.paymentGateway?.id ?: "", data.paymentGateway?.samsungPayServiceId ?: ""),
                    promoInfo = data.promoCodeVerification?.toPromoCodeInfo()
                        ?: data.promocodeVerificationNew?.toPromoCodeInfo(),
                    price = data.price,
                    deliveryPrice = data.deliveryPrice,
                    subtotals = data.subtotals?.map { it.toSubtotal() } ?: emptyList(),
                    finalPrice = data.finalPrice,
                    minFreeDelivery = data.minimumFreeDeliveryOrderPrice,
                    minOrderAmount = data.minimumOrderAmount,
                    banknoteDenomination = data.banknoteDenomination,
                    estimatedDeliveryTime = data.estimatedDeliveryTime,
                    estimatedTakeawayTime = data.estimatedTakeawayTime,
                    highDemand = data.highDemand,
                    paymentGateway = data.paymentGateway,
                    widgets = orderVerifyList.widgets?.map {
                        // Unlike the other lists, widgets stays null when the response has none.
                        // Each payment schedule entry is copied field by field.
                        Widget2(
                            name = it.name,
                            data = WidgetData(
                                totalAmount = it.data.totalAmount,
                                totalAmountWithDiscount = it.data.totalAmountWithDiscount,
                                paymentSchedule = it.data.paymentSchedule.map { payment ->
                                    PaymentScheduleItem2(
                                        paymentNumber = payment.paymentNumber,
                                        paymentDate = payment.paymentDate,
                                        paymentAmount = payment.paymentAmount
                                    )
                                }
                            )
                        )
                    },
                    presents = data.actionItems?.flatMap {
                        // Items from all action groups are joined into one list of presents.
                        it.items
                    }?.map {
                        val measure = it.service?.measure
                        Log.e("QWE", measure?.name.toString())
                        // Missing service fields become blank strings, and a missing
                        // measureQuantum becomes 1.
                        Present(
                            id = it.service?.id ?: "",
                            name = it.service?.name ?: "",
                            photo = it.service?.photo?.aspect600 ?: "",
                            description = it.service?.servingSizeDescription ?: "",
                            count = it.quantity,
                            measure = it.service?.measure?.name ?: "",
                            measureQuantum = it.service?.measureQuantum ?: 1F
                        )
                    } ?: emptyList()
                )
            }
        }
    }

    /**
     * Always reads the courier branch, whatever the delivery type. Subtotals, banknote
     * denominations, presents and widgets are always empty, and the estimated delivery and
     * takeaway times are not set.
     */
    private fun TransferVerifyResponce.toTransferVerifyResult(deliveryAddress: Delivery): CheckoutResult {
        val data = transferVerify.courier
        return when (data) {
            is ResultResponse.Failure -> CheckoutResult.Failure(
                    errorCode = data.error.code,
                    errorMessage = data.error.message
            )
            is ResultResponse.Success -> {
                val result = data.data

                CheckoutResult.Success(
                        mainPlace = basketRepository.mainPlace,
                        orderType = basketRepository.deliveryType,
                        userAddress = deliveryAddress.let(::toUserAddress),
                        timeSlots = result.slots,
                        estimatedTime = basketRepository.mainPlace.placeAddressFor(basketRepository.deliveryType),
                        userPhone = if (deliveryAddress.isCurrentLocation) "" else deliveryAddress.phone ?: "",
                        allowedPaymentTypes = result.paymentTypes,
                        paymentId = PaymentId(result.paymentGateway?.id ?: "", result.paymentGateway?.samsungPayServiceId ?: ""),
                        promoInfo = result.promoCodeVerification?.toPromoCodeInfo(),
                        price = result.price,
                        deliveryPrice = result.deliveryPrice,
                        subtotals = emptyList(),
                        finalPrice = result.finalPrice,
                        minFreeDelivery = result.minimumFreeDeliveryOrderPrice,
                        minOrderAmount = result.minimumOrderAmount,
                        banknoteDenomination = emptyList(),
                        highDemand = result.highDemand,
                        paymentGateway = result.paymentGateway,
                        presents = emptyList(),
                        widgets = emptyList()
                    )
                }
        }
    }

    /**
     * Sends only the address coordinates, unlike the transfer and order requests. An empty promo
     * becomes null, and addons are expanded by quantity through buildVerifyItem.
     */
    private fun createBasketVerifyRequest(deliveryAddress: Delivery, promoCode: String) =
            BasketVerifyRequest(
                    delivery = BasketVerifyDeliveryRequest(
                            longitude = deliveryAddress.longitude,
                            latitude = deliveryAddress.latitude),
                    items = basketRepository.state.dishes
                            .toList()
                            .map { (dish, quantity) -> dish.buildVerifyItem(quantity) },
                    promocode = promoCode.ifEmpty { null },
                    tasks = emptyList()
            )
}

/**
 * Logs any error through Timber and does nothing else.
 */
private object ErrorLogConsumer : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        Timber.e(t)
    }
}

/**
 * info is converted only when present, otherwise it stays null.
 */
private fun SubtotalsResponse.toSubtotal(): Subtotal {
    return Subtotal(key, value, info?.let(SubtotalMapper::toSubtotalInfo))
}

// Each addon id is repeated as many times as its quantity
private fun BasketDish.buildBasketItemRequest(quantity: Int): BasketItemRequest {
    // For example, addons with quantities 2, 1 and null give ids a, a, b. A null or zero quantity
    // makes the range 1..0 empty, so that addon is dropped.
    val addons = addonTypes
            .map { type ->
                type.addons
                        .flatMap { typeGroup ->
                            (1..(typeGroup.quantity ?: 0)).map { typeGroup.id }
                        }
            }.flatten()

    return BasketItemRequest(dishId, quantity, addons)
}

/**
 * A missing verified or isAction flag defaults to true, and missing texts become blank.
 */
private fun PromoCodeVerification.toPromoCodeInfo() = PromoInfo(
        promo = promocode ?: "",
        isVerified = verified ?: true,
        errorMessage = errorMessage ?: "",
        title = title ?: "",
        subtitle = subtitle ?: "",
        isAction = isAction ?: true
)

/**
 * Same addon expansion as buildBasketItemRequest, so a quantity of 3 puts the id in the list three
 * times.
 */
private fun BasketDish.buildVerifyItem(quantity: Int): BasketVerifyItemRequest {
    return BasketVerifyItemRequest(
            service = dishId,
            quantity = quantity,
            addons = addonTypes
                    .map(BasketDishAddonType::addons)
                    .flatten()
                    .flatMap { addon -> (1..(addon.quantity ?: 0)).map { addon.id } }
    )
}

/**
 * Returns the place's takeaway or delivery estimate for the type, or a blank string for UNKNOWN.
 */
private fun BasketMainPlace.placeAddressFor(deliveryType: DeliveryType): String {
    return when (deliveryType) {
        DeliveryType.TAKEAWAY -> estimatedTakeawayTime
        DeliveryType.DELIVERY, DeliveryType.COURIER -> estimatedDeliveryTime
        DeliveryType.UNKNOWN -> ""
    }
}

/**
 * Lists each addon id once, whatever its quantity. An addon with quantity 3 appears once here but
 * three times in the verify and basket requests.
 */
private fun toOrderItemRequest(dish: BasketDish, count: Int): OrderItemRequest {
    return OrderItemRequest(
            dishId = dish.dishId,
            count = count,
            addons = dish.addonTypes
                    .flatMap { it.addons }
                    .map { it.id },
            comment = dish.comment
    )
}

/**
 * Maps flat to apartment and deliveryComment to description. The phone is not carried over.
 */
private fun toUserAddress(deliveryInfo: Delivery): UserAddress {
    return UserAddress(
            address = deliveryInfo.address,
            description = deliveryInfo.deliveryComment,
            apartment = deliveryInfo.flat,
            floor = deliveryInfo.floor,
            entrance = deliveryInfo.entrance,
            longitude = deliveryInfo.longitude,
            latitude = deliveryInfo.latitude
    )
}
