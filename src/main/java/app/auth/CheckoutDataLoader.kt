/*
 * Loads everything checkout needs as one Single, using Single.zip to wait for four sources before
 * building CheckoutData. The user, context and delivery sources go through toResult and are
 * unwrapped with getOrNull, so a failure Result becomes a null field in CheckoutData. The orders
 * source falls back to an empty list instead.
 */
package app.auth

import app.cart.model.UserContext
import app.checkout.CheckoutData
import app.order.model.MyOrder
import app.ui.insets.toResult
import logging.Logger2
import delivery2.DeliveryAddressManager
import io.reactivex.Single
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.data.model.responses.user.UserInfo

class CheckoutDataLoader(
    private val apiRepository: TalvovanRepository,
    private val userAddressRepository: DeliveryAddressManager,
) {
    fun loadCheckoutData(): Single<CheckoutData> {
        return Single.zip(
            apiRepository.getUser().toResult(),
            apiRepository.getUserContext().toResult(),
            apiRepository.getUserOrders(onlyActive = true).onErrorReturn { error -> emptyOnError(error) },
            userAddressRepository.getDeliverySingle().toResult(),
            { user: Result<UserInfo>,
              userContext: Result<UserContext>,
              additionalProducts,
              currentDelivery: Result<Delivery?> ->
                return@zip buildCheckoutData(
                    user,
                    userContext,
                    additionalProducts,
                    currentDelivery
                )
            })
    }

    private fun buildCheckoutData(
        user: Result<UserInfo>,
        userContext: Result<UserContext>,
        additionalProducts: List<MyOrder>,
        currentDelivery: Result<Delivery?>
    ) = CheckoutData(
        user.getOrNull()?.user,
        userContext.getOrNull(),
        additionalProducts,
        currentDelivery.getOrNull()
    )

    private fun emptyOnError(it: Throwable): List<Nothing> {
        Logger2.d(it)
        return emptyList()
    }
}
