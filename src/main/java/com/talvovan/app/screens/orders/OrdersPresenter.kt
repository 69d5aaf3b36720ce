/*
 * Loads the user's orders page by page into one in-memory list and publishes list states to the
 * view. For both a load and a poller update, the list is changed and copied on the UI scheduler,
 * the copy is mapped to list items on the computation scheduler, and the state is set back on the
 * UI scheduler. Each state assignment renders the view. After each successful load the order
 * poller is subscribed again, and its updates are merged into the same list. Rate events start a
 * further load. The remaining methods handle taps with analytics and navigation.
 */
package com.talvovan.app.screens.orders

import app.myorders.MyOrdersAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.ui.bottomsheet.observableState
import com.talvovan.architecture.BaseMvpPresenter
import app.ui.insets.disposeIn
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import io.reactivex.Observable
import io.reactivex.SingleSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.internal.observers.ConsumerSingleObserver
import logging.Logger
import app.orders.mapper.OrderItemsMapper
import app.order.model.MyOrder
import moxy.InjectViewState
import app.navigation4.Router
import app.order.OrderItemData
import orders.OrdersEmptyMarker
import orders.OrdersListItem
import app.resources.AppResources
import app.ui.openOrderState
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import app.ui.screen.OrderPoller
import app.ui.screen.OrderView
import app.ui.screen.OrdersState
import app.navigation2.Screens

@InjectViewState
class OrdersPresenter(
    private val apiRepository: ApiRepository,
    private val dataMapper: OrderItemsMapper,
    private val ordersPoller: OrderPoller,
    private val rateListener: Observable<Int>,
    private val navigator: Router,
    private val schedulers: SchedulerProvider,
    private val analytics: MyOrdersAnalytics,
    private val appResources: AppResources
) : BaseMvpPresenter<OrderView>() {

    /**
     * Loaded orders; changed only in steps observed on the UI scheduler. Its size is the next page
     * offset.
     */
    private val orders = arrayListOf<MyOrder>()

    /**
     * Starts as Idle; every assignment calls viewState.render.
     */
    private var state: OrdersState by observableState(OrdersState.Idle, viewState::render)

    /**
     * Set only by onRetryClick; after that, onBackPressed also opens the main screen.
     */
    private var ratePending = false

    /**
     * Each successful load assigns the new poller subscription here through setTo.
     */
    private val ordersPollerDisposable by disposableDelegate()

    private fun subscribeToRateListener() {
        // Each emitted value starts a load at the current order count.
        rateListener
            .subscribe { loadOrders() }
            .disposeIn(disposables)
    }

    private fun subscribeToOrdersPoller() {
        // Merging happens on the UI scheduler and mapping, of a copy taken there, on the
        // computation scheduler; state is set back on UI.
        ordersPoller.allOrders
            .observeOn(schedulers.uiScheduler())
            .map {
                // Merging first and then copying means the mapper on another thread works on a
                // list that no further merge changes.
                mergeOrders(it)
                orders.toList()
            }
            .observeOn(schedulers.computationScheduler())
            .map { dataMapper.map(it) }
            .observeOn(schedulers.uiScheduler())
            .subscribe { state = OrdersState.Success(it) }
            .setTo(ordersPollerDisposable)
    }

    // Replaces already loaded orders with the same id, new ones go to the top
    private fun mergeOrders(newList: List<MyOrder>) {
        // Matches are searched among all orders loaded before this merge.
        val old = orders.toList()
        // Example: old [A, B] merged with [B', C] replaces B with B' and puts C at index 0, giving
        // [C, A, B'].
        newList.forEach { newOrder ->
            val existing = old.find { it.id == newOrder.id }
            if (existing != null) {
                // indexOf searches the current list, so orders inserted at the top earlier in this
                // merge do not shift the replacement to the wrong place.
                orders[orders.indexOf(existing)] = newOrder
            } else {
                orders.add(0, newOrder)
            }
        }
    }

    private fun loadOrders() {
        // Offset is the loaded count, so the next page starts after the last loaded order.
        val single = apiRepository.getUserOrders(offset = orders.size)
            .observeOn(schedulers.uiScheduler())
            .map {
                // Pages are appended at the end, while poller merges put unknown ids at the top.
                orders.addAll(it)
                orders.toList()
            }
            .observeOn(schedulers.computationScheduler())
            .map { dataMapper.map(it) }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { state = OrdersState.Loading }
        val observer = ConsumerSingleObserver<List<OrdersListItem>>(
            Consumer<List<OrdersListItem>> {
                analytics.onLoaded()
                state = OrdersState.Success(it)
                // The empty marker in the mapped list is what triggers the no-history analytics
                // event.
                if (it.contains(OrdersEmptyMarker)) {
                    analytics.onNoHistoryLoaded()
                }
                // Runs after every successful page, so the poller subscription is created again
                // each time.
                subscribeToOrdersPoller()
            },
            Consumer<Throwable> {
                Logger.d(it)
                val error = it.toErrorInfo()
                // Analytics receives the resolved message text and the error code.
                analytics.onFailed(appResources.getString(error.message), error.code)
                Logger.d(error.throwable)
                state = OrdersState.Failure
            }
        )
        // Created when loadOrders is called, so its stack trace records that call site; on error
        // it is combined with the original error in a CompositeException, and the failure consumer
        // receives both.
        val breadcrumb = BreadcrumbException()
        single
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(
                Function<Throwable, SingleSource<List<OrdersListItem>>> {
                    throw CompositeException(it, breadcrumb)
                }
            )
            .subscribe(observer)
        // Added to disposables so it is released together with the presenter's other
        // subscriptions.
        observer.disposeIn(disposables)
    }

    fun onRefresh() {
        analytics.onRetry()
        loadOrders()
    }

    override fun onDestroy() {
        super.onDestroy()
        analytics.onBack()
    }

    /**
     * On first attach, rate events are subscribed before the first page is requested at offset 0.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.onAppear()
        subscribeToRateListener()
        loadOrders()
    }

    fun loadNextPage() {
        loadOrders()
    }

    fun onNewOrderClick() {
        viewState.resetView()
    }

    fun onBackPressed() {
        // Finishes first; if ratePending is set, it then replaces with the main screen.
        navigator.finish()
        if (ratePending) {
            navigator.replace(Screens.mainScreen())
        }
    }

    fun onRetryClick() {
        ratePending = true
        analytics.onNoHistoryBuy()
        viewState.resetView()
    }

    fun onOrderClick(data: OrderItemData) {
        // Analytics receives title, price and id, with null as the second value; openOrderState
        // picks the screen from the status category.
        analytics.onOrderTapped(data.title, null, data.finalPrice, data.id)
        openOrderState(data.id, data.statusCategory, navigator)
    }

    fun onOrderActionClick(data: OrderItemData) {
        analytics.onRateTapped(data.title, null, data.finalPrice, data.id)
        // Opens the rating screen for this order's id.
        navigator.navigateTo(Screens.orders().rate(data.id))
    }
}
