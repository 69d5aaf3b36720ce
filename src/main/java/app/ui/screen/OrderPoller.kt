/*
 * Polls the API every ten seconds for order lists and for one order's details. Each tick starts a
 * new fetch and cancels any fetch still running. Failed fetches are dropped, so an error skips
 * that tick instead of ending the stream.
 */
package app.ui.screen

import app.auth.TalvovanRepository as ApiRepository
import app.order.model.MyOrder
import app.order.model.MyOrderInfo
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class OrderPoller(private val apiRepository: ApiRepository) {
    private companion object {
        const val ORDER_POLL_PERIOD = 10L
    }

    /**
     * Shared, so all subscribers reuse one timer and one request per tick.
     */
    val activeOrders: Observable<List<MyOrder>> = createOrdersObservable(true)
    val allOrders: Observable<List<MyOrder>> = createOrdersObservable(false)

    private fun createOrdersObservable(activeOnly: Boolean): Observable<List<MyOrder>> {
        // interval waits one full period before its first tick, so the first result arrives after
        // about ten seconds.
        return Observable.interval(ORDER_POLL_PERIOD, TimeUnit.SECONDS)
            .switchMapMaybe { apiRepository.getUserOrders(onlyActive = activeOnly).toMaybe().onErrorComplete() }
            .share()
    }

    /**
     * Not shared: each subscriber gets its own timer and its own requests.
     */
    fun watchOrder(orderId: String): Observable<MyOrderInfo> {
        return Observable.interval(ORDER_POLL_PERIOD, TimeUnit.SECONDS)
            .switchMapMaybe { apiRepository.getOrderInfoNew(orderId).toMaybe().onErrorComplete() }
    }
}
