/*
 * Gathers the data a delivery checkout needs from three sources. The basket repository supplies
 * the main place, the delegate supplies the fee, the address manager supplies the selected
 * delivery, and the verifier checks a promo code against that delivery.
 */
package app.order.delivery

import app.basket3.BasketRepository
import app.cartorder.PlaceDeliveryInfo
import app.order2.OrderVerifier
import basket.BasketDelegate
import delivery2.DeliveryAddressManager
import io.reactivex.Single
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse

class CheckoutUseCase(
    private val basketRepository: BasketRepository,
    private val checkoutRepository: OrderVerifier,
    private val userAddressRepository: DeliveryAddressManager
) {
    /**
     * The delegate wraps the same basketRepository, so the fee and the main place describe one
     * basket.
     */
    private val basketDelegate = BasketDelegate(basketRepository)

    fun createOrderParams(): PlaceDeliveryInfo {
        val mainPlace = getBasketPlace()
        // Reads the main place again on each call, so the params follow the basket's current
        // state.
        return PlaceDeliveryInfo(mainPlace.id, mainPlace.name, basketDelegate.deliveryFee)
    }

    fun loadSelectedAddress(): Single<Delivery> {
        return userAddressRepository.getDeliverySingle()
    }

    fun getBasketPlace(): BasketMainPlace {
        return basketRepository.mainPlace
    }

    fun verifyOrder(promo: String, delivery: Delivery): Single<OrderVerifyResponse> {
        // Passes the promo string and delivery through unchanged, and the verifier's Single is
        // returned as is.
        return checkoutRepository.requestOrderVerify(promo, delivery)
    }
}
