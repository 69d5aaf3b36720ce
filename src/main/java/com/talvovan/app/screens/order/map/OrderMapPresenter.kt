/*
 * Delivers order updates from OrderInfoRelay to the view and handles closing the screen. The
 * subscription starts once, in onFirstViewAttach, and is added to disposables.
 */
package com.talvovan.app.screens.order.map

import app.analytics.order.OrderScreenAnalytics
import app.navigation4.Router
import app.order.state.OrderInfoRelay
import app.order4.OrderInfoView
import app.scheduler.SchedulerProvider
import io.reactivex.rxkotlin.addTo
import com.talvovan.architecture.BaseMvpPresenter
import moxy.InjectViewState

@InjectViewState
class OrderMapPresenter(
    private val orderScreenRepository: OrderInfoRelay,
    private val navigator: Router,
    private val schedulers: SchedulerProvider,
    private val analytics: OrderScreenAnalytics,
) : BaseMvpPresenter<OrderInfoView>() {

    private fun observeOrders() {
        orderScreenRepository
            .orderInfoStream
            .observeOn(schedulers.uiScheduler())
            .subscribe(viewState::showOrderInfo)
            .addTo(disposables)
    }

    fun closeScreen() {
        // The navigator finishes first, and only then is the back event tracked.
        navigator.finish()
        analytics.trackBack()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        observeOrders()
    }
}
