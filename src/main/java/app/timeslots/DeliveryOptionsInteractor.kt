/*
 * Supplies the delivery-options screen with the basket's main place and delivery fee, and forwards
 * order verification to OrderVerifier as an Rx Single.
 */
package app.timeslots

import app.basket3.BasketRepository
import app.cartorder.PlaceDeliveryInfo
import app.order2.OrderVerifier
import basket.BasketDelegate
import io.reactivex.Single
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse

class DeliveryOptionsInteractor(private val basketRepository: BasketRepository, private val checkoutRepository: OrderVerifier) {

    private val basketSummary = BasketDelegate(basketRepository)

    /**
     * Re-read from the repository on every access, so it reflects the current basket.
     */
    private val mainPlace: BasketMainPlace
        get() = basketRepository.mainPlace

    fun buildOrderInfo(): PlaceDeliveryInfo {
        // Read once so that id and name come from the same place object.
        val place = mainPlace
        return PlaceDeliveryInfo(place.id, place.name, basketSummary.deliveryFee)
    }

    fun verifyOrder(promo: String, delivery: Delivery): Single<OrderVerifyResponse> =
            checkoutRepository.requestOrderVerify(promo, delivery)
}
