/*
 * Turns basket, place, authorization and active-order streams into one stream of bottom navigation
 * events that drive the badge and the active-order header. Each source triggers a rebuild, and the
 * basket takes priority. When the basket is not empty, a place badge is produced with the basket's
 * main place name and total. Otherwise the user's in-progress orders decide between a plain badge
 * and an order header. Failed order loads become an ErrorEvent, and all results are delivered on
 * the UI scheduler.
 */
package navigation.bottomnav

import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepositoryEvent
import app.basket3.BasketRepository
import app.order.model.MyOrder
import app.order.model.OrderStatus
import app.places2.PlaceEventStream
import app.scheduler.SchedulerProvider
import auth.flow.AuthInteractor
import auth.flow.AuthorizationEvent
import io.reactivex.Observable
import io.reactivex.Single
import menuscreen.MenuItemBase
import app.resources.AppResources
import com.talvovan.client.R

class BottomNavPresenter(
    private val apiRepository: ApiRepository,
    private val basketRepository: BasketRepository,
    appEventsProvider: PlaceEventStream,
    authorizationRepository: AuthInteractor,
    schedulersProvider: SchedulerProvider,
    private val appResources: AppResources,
    deps: ActiveOrdersSource,
) {

    /**
     * switchMapSingle drops a rebuild that is still running when the same source emits again, so
     * only the newest result per source arrives. loadBadgeEvent() in the last entry is called
     * while this property is initialised, so the basket check for the initial event uses the
     * basket as it was at construction.
     */
    val events: Observable<BottomNavEvent> =
        Observable.merge(
            listOf(
                basketRepository.events
                    .switchMapSingle { onBasketChanged(it) },
                appEventsProvider.eventStream()
                    .switchMapSingle { onAppEvent(it) },
                authorizationRepository.getAuthEvents()
                    .switchMapSingle { onAuthEvent(it) },
                deps.observeActiveOrders()
                    .switchMapSingle { onActiveOrders(it) },
                loadBadgeEvent().toObservable()
            )
        )
            .observeOn(schedulersProvider.uiScheduler())

    /**
     * The event's content is ignored; any basket change recomputes the badge from the repository's
     * current state.
     */
    private fun onBasketChanged(event: BasketRepositoryEvent): Single<BottomNavEvent> {
        return loadBadgeEvent()
    }

    /**
     * Any place event, whatever its type, triggers the same badge reload.
     */
    private fun onAppEvent(event: Any): Single<BottomNavEvent> {
        return loadBadgeEvent()
    }

    /**
     * Authorized and LoggedIn go through the basket-or-server path. LoggedOut and AccountDeleted
     * make no server request and emit only the basket total as a plain badge.
     */
    private fun onAuthEvent(event: AuthorizationEvent): Single<BottomNavEvent> {
        return when (event) {
            AuthorizationEvent.Authorized -> loadBadgeEvent()
            AuthorizationEvent.LoggedIn -> loadBadgeEvent()
            AuthorizationEvent.LoggedOut -> Single.just(BottomNavEvent.BadgeUpdate(basketRepository.totalAmount))
            AuthorizationEvent.AccountDeleted -> Single.just(BottomNavEvent.BadgeUpdate(basketRepository.totalAmount))
        }
    }

    /**
     * Uses the pushed order list directly instead of asking the server, but a non-empty basket
     * still wins.
     */
    private fun onActiveOrders(orders: List<MyOrder>): Single<BottomNavEvent> {
        return badgeFromOrders(orders)
    }

    /**
     * The count is the basket total and the item is always the unchecked one.
     */
    private fun buildBasketBadge(): BottomNavEvent.PlaceBadge {
        val placeName = basketRepository.mainPlaceName
        return BottomNavEvent.PlaceBadge(placeName, MenuItemBase.UncheckedMenuItem, basketRepository.totalAmount)
    }

    private fun loadBadgeEvent(): Single<BottomNavEvent> {
        if (!basketRepository.isEmpty) {
            return Single.just(buildBasketBadge())
        }
        // With an empty basket, the server is asked for active orders only; a failed request ends
        // up as an ErrorEvent through mapOrdersToEvent.
        return apiRepository.getUserOrders(onlyActive = true).mapOrdersToEvent()
    }

    private fun badgeFromOrders(activeOrders: List<MyOrder>): Single<BottomNavEvent> {
        if (!basketRepository.isEmpty) {
            return Single.just(buildBasketBadge())
        }
        // Wrapping the list in a Single lets pushed orders share the mapping used for server
        // results.
        return Single.just(activeOrders).mapOrdersToEvent()
    }

    /**
     * onErrorReturn turns an error into a value, so a failed load does not terminate the merged
     * events stream.
     */
    private fun Single<List<MyOrder>>.mapOrdersToEvent(): Single<BottomNavEvent> =
        this.map { ordersToEvent(it) }
            .onErrorReturn { errorToEvent(it) }

    /**
     * With zero in-progress orders, a plain badge is emitted. With one, the header is its place name
     * and the order is attached. With more, the header is the plural count, for example 3 orders
     * gives the quantity string for 3, and no order is attached. The basket count is carried in
     * every case.
     */
    private fun ordersToEvent(orders: List<MyOrder>): BottomNavEvent {
        val inProgress = orders.filter { it.state == OrderStatus.IN_PROGRESS }
        return when {
            inProgress.isEmpty() -> BottomNavEvent.BadgeUpdate(basketRepository.totalAmount)

            inProgress.size == 1 -> {
                val activeOrder = inProgress.first()
                val header = activeOrder.place.name
                val subheader = appResources.getString(R.string.active_order_subheader)
                BottomNavEvent.ActiveOrderHeader(header, subheader, activeOrder = activeOrder, badgeCount = basketRepository.totalAmount)
            }

            else -> {
                val header = appResources.getQuantityString(R.plurals.active_orders_count, inProgress.size, inProgress.size)
                val subheader = appResources.getString(R.string.active_orders_subheader)
                BottomNavEvent.ActiveOrderHeader(header, subheader, badgeCount = basketRepository.totalAmount)
            }
        }
    }

    /**
     * A throwable with no message gives an empty message string.
     */
    private fun errorToEvent(throwable: Throwable): BottomNavEvent {
        return BottomNavEvent.ErrorEvent(throwable, throwable.message ?: "")
    }

    /**
     * Events the view receives. Every variant except ErrorEvent carries the basket total as its
     * count.
     */
    sealed class BottomNavEvent {
        class BadgeUpdate(val badgeCount: Int, val item: MenuItemBase = MenuItemBase.UncheckedMenuItem) : BottomNavEvent()
        class PlaceBadge(val placeName: String, val item: MenuItemBase, val count: Int) : BottomNavEvent()
        /**
         * activeOrder is set only when exactly one order is in progress.
         */
        class ActiveOrderHeader(val header: String, val subHeader: String, val activeOrder: MyOrder? = null, val item: MenuItemBase = MenuItemBase.UncheckedMenuItem, val badgeCount: Int) :
            BottomNavEvent()

        class ErrorEvent(val throwable: Throwable, val message: String) : BottomNavEvent()
    }
}
