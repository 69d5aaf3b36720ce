/*
 * Pushes lists of active orders; BottomNavPresenter rebuilds its badge on each list.
 */
package navigation.bottomnav

import app.order.model.MyOrder
import io.reactivex.Observable

interface ActiveOrdersSource {
    fun observeActiveOrders(): Observable<List<MyOrder>>
}
