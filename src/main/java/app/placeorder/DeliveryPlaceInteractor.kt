/*
 * Decorates a PlaceInfoSource: every call except loadPlaceInfo is forwarded to placeInteractor,
 * while loadPlaceInfo runs the wrapped place load and the user order request in parallel and
 * attaches the first in-progress order to the place state. Single.zip emits only after both
 * succeed, and an error from either one fails the whole result.
 */
package app.placeorder

import app.auth.TalvovanRepository as ApiRepository
import app.order.model.MyOrder
import app.order.model.OrderStatus
import com.talvovan.client.R
import app.resources.AppResources
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import place.ActiveOrderState
import ru.pridanor.core.data.model.responses.orders.Delivery

/**
 * при загрузке информации о месте нужно так же загружать текущий заказ
 */
class DeliveryPlaceInteractor(
    private val apiRepository: ApiRepository,
    private val appResource: AppResources,
    private val placeInteractor: PlaceInfoSource
) : PlaceInfoSource by placeInteractor {

    override fun loadPlaceInfo(delivery: Delivery): Single<PlaceInfoResult> {
        return Single
            .zip(
                placeInteractor.loadPlaceInfo(delivery),
                apiRepository.getUserOrders(true),
                BiFunction { place: PlaceInfoResult, orders: List<MyOrder> ->
                    val activeOrder = orders.firstOrNull { it.state == OrderStatus.IN_PROGRESS }
                    // When no order is IN_PROGRESS, orderState is null, so the copy below clears
                    // any activeOrder that the wrapped source had set.
                    val successState = place.state
                    val orderState = activeOrder?.run {
                        ActiveOrderState(
                            activeOrder.id,
                            appResource.getString(R.string.place__order_place, activeOrder.place.name)
                        )
                    }
                    // Only state.activeOrder changes; every other field of the place result is
                    // kept as is.
                    place.copy(state = successState.copy(activeOrder = orderState))
                }
            )
    }
}
