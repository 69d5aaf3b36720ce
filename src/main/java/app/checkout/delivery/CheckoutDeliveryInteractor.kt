/*
 * Gathers the checkout delivery step's data calls behind one object. Each method forwards to one
 * of four collaborators: the basket repository for the main place and for clearing the basket, the
 * address manager for the address list and the selected address, the order verifier for
 * verification and preview, and the API repository for saving a new address. The only state it
 * keeps is a BasketDelegate, which supplies the delivery fee.
 */
package app.checkout.delivery

import app.auth.TalvovanRepository as ApiRepository
import basket.BasketDelegate
import app.basket3.BasketRepository
import app.cartorder.PlaceDeliveryInfo
import checkout.CheckoutResult
import io.reactivex.Single
import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace
import ru.pridanor.core.data.model.requests.NewDelivery
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.orders.DeliveryResponse
import ru.pridanor.core.data.model.responses.orders.verifiy.OrderVerifyResponse
import delivery2.DeliveryAddressManager
import app.order2.OrderVerifier

class CheckoutDeliveryInteractor(
    private val basketRepository: BasketRepository,
    private val checkoutRepository: OrderVerifier,
    private val userAddressRepository: DeliveryAddressManager,
    private val apiRepository: ApiRepository
) {

    /**
     * Built over the same basket repository passed to the constructor, and read only by
     * getOrderParams for the delivery fee.
     */
    private val basketSummary = BasketDelegate(basketRepository)

    fun createDelivery(newDelivery: NewDelivery): Single<DeliveryResponse> {
        return apiRepository.addUserAddress(newDelivery)
    }

    fun getDeliveries(): Single<List<Delivery>> {
        // The main place id comes from the basket state and is null when that state has no main
        // place.
        return userAddressRepository.loadAddressList(basketRepository.state.mainPlace?.id)
    }

    fun getOrderParams(): PlaceDeliveryInfo {
        getMainPlace().run {
            return PlaceDeliveryInfo(
                placeId = this.id,
                placeName = this.name,
                priceDelivery = basketSummary.deliveryFee
            )
        }
    }

    fun clearBasket() {
        basketRepository.clearBasket()
    }

    fun getSelectedDelivery(): Single<Delivery> {
        return userAddressRepository.getDeliverySingle()
    }

    fun getMainPlace(): BasketMainPlace {
        return basketRepository.mainPlace
    }

    fun saveDelivery(delivery: Delivery) {
        userAddressRepository.selectDelivery(delivery)
    }

    fun verifyOrder(promo: String, delivery: Delivery): Single<OrderVerifyResponse> {
        return checkoutRepository.requestOrderVerify(promo, delivery)
    }

    fun previewOrder(promo: String, delivery: Delivery): Single<CheckoutResult>
    {
        return checkoutRepository.verifyDelivery(promo, delivery)
    }

}
