package navigation.bottomnav

import app.order.model.MyOrder
import app.ui.screen.OrderPoller
import io.reactivex.Observable

/** The user's active orders, polled from the server. */
class ActiveOrdersStreamSource(private val repository: OrderPoller) : ActiveOrdersSource {
    override fun observeActiveOrders(): Observable<List<MyOrder>> = repository.activeOrders
}
