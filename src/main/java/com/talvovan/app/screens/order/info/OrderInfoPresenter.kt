/*
 * Drives the order details screen: on first attach it loads the order through three API calls,
 * keeps the result in a sealed state that is forwarded to the view, and then polls the order to
 * rebuild its item list. The state goes from Initial to Loading and then to Success or Error, and
 * reloads come from the rating stream or refreshOrder. The public methods are user actions such as
 * cancel, repeat, tip, receipt and navigation, and several of them read the current Success state
 * and do nothing without it. Request errors pass through mappers that add a breadcrumb from the
 * call site before they are logged or shown.
 */
package com.talvovan.app.screens.order.info

import app.analytics.order.OrderScreenAnalytics
import android.content.Intent
import app.auth.TalvovanRepository as ApiRepository
import com.talvovan.app.screens.place.PlaceScreenId
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import payment.input.InputField as Configurator
import app.ui.bottomsheet.observableState
import io.reactivex.rxkotlin.addTo
import app.ui.insets.setTo
import app.ui.insets.toErrorInfo
import app.ui.insets.toResultSingle
import app.feature.FeatureChecker
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.SerialDisposable
import logging.Logger
import order.view.OrderItemsBuilder
import app.maps.navigation.MapsNavigationHelper
import moxy.InjectViewState
import app.navigation4.Router
import app.navigation4.TransitionAnimation
import app.basket.repeat.OrderState as OrderInfoState
import app.basket.repeat.OrderRepeater
import app.basket.repeat.OrderView
import app.basket.repeat.success as asSuccess
import app.order3.OrderAction
import app.order.model.MyOrderInfo
import app.order.state.OrderInfoRelay
import app.payment.PhoneFormatter
import app.ui.screen.OrderPoller
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.navigation2.Screens
import styles.SheetStyle
import app.checkout2.SendTipDelegate
import app.checkout2.SendTipEvent

@InjectViewState
class OrderInfoPresenter(
    private val orderId: String,
    private val orderScreenRepository: OrderInfoRelay,
    private val apiRepository: ApiRepository,
    private val orderPoller: OrderPoller,
    private val sendTipDelegate: SendTipDelegate,
    private val repeatOrderDelegate: OrderRepeater,
    private val routeMapSelectorDelegate: MapsNavigationHelper,
    private val dataMapper: OrderItemsBuilder,
    private val phoneFormatter: PhoneFormatter,
    private val rateListener: Observable<Int>,
    private val navigator: Router,
    private val schedulers: SchedulerProvider,
    private val analytics: OrderScreenAnalytics,
    private val configurator: Configurator,
    private val appResources: AppResources,
    private val runtimeBehavior: FeatureChecker
) : BaseMvpPresenter<OrderView>() {

    /**
     * The delegate is created with Initial and a ViewStateRenderer over viewState, the callback
     * that forwards states to the view's showState.
     */
    private var state: OrderInfoState by observableState(
        OrderInfoState.Initial,
        ViewStateRenderer(viewState)
    )
    /**
     * SerialDisposable disposes the previous subscription when a new one is set, so each reload
     * that reaches watchOrderState replaces the old watcher instead of adding another.
     */
    private val orderPollerDisposable: SerialDisposable by disposableDelegate()

    private fun Intent.openIntent() = viewState.openIntent(this)
    /**
     * Subscribes to polled updates for orderId and rebuilds only the item list of the current
     * Success state, keeping order, orderInfo and user from the last load.
     */
    private fun watchOrderState() {
        orderPoller.watchOrder(orderId)
            .observeOn(schedulers.uiScheduler())
            .subscribe { order: MyOrderInfo ->
                val loadedState = state

                // A reload sets Loading when it subscribes while the old watcher is still live, so
                // a poll that arrives then takes the else branch and is dropped with a warning.
                if (loadedState is OrderInfoState.Success) {
                    // The flag tells the builder whether getOrderInfo returned data on the last
                    // load.
                    val orderItems = dataMapper.buildItems(order, loadedState.orderInfo != null)
                    setState(loadedState.copy(itemDataList = orderItems))
                } else {
                    Logger.logWarning("State must be ${OrderInfoState.Success::class.simpleName}")
                }
            }
            .setTo(orderPollerDisposable)
    }

    private fun repeatOrder() {
        // Does nothing unless the state is Success with a non-null orderInfo, for example when
        // getOrderInfo failed on the last load.
        val orderInfo = state.asSuccess()?.orderInfo ?: return
        repeatOrderDelegate.repeatOrder(orderInfo)
    }

    /**
     * The delegated private property state gets a JVM setter named setState, so this method needs
     * another JVM name to avoid a signature clash.
     */
    @JvmName("updateState")
    private fun setState(state: OrderInfoState) {
        this.state = state
    }

    private fun bindEvents() {
        // Tip errors show the event's string resource and FinishTip shows a success message; other
        // events are ignored.
        sendTipDelegate.subscribeEvents { event ->
            run {
                if (event is SendTipEvent.ShowError) {
                    navigator.showMessage(TextContainer.ResContainer(event.errorResId))
                } else if (event == SendTipEvent.FinishTip) {
                    navigator.showMessage(TextContainer.ResContainer(R.string.tip_send_successful))
                }
            }
        }

        // Each emission reloads the whole order; the emitted Int is not used.
        rateListener
            .subscribe { loadOrder() }
            .addTo(disposables)
    }

    /**
     * On success it shows a confirmation and replaces the current screen with
     * configurator.validator; on failure it logs the error and shows its message.
     */
    private fun cancelOrder() {
        // Created here, before the request starts, so it belongs to this call site.
        val breadcrumb = BreadcrumbException()
        // Errors are rethrown together with the breadcrumb of this call site
        apiRepository.cancelOrder(orderId)
            .observeOn(schedulers.uiScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(BreadcrumbErrorMapper(breadcrumb))
            .subscribe(
                {
                    navigator.showMessage(TextContainer.ResContainer(R.string.order_canceled))
                    navigator.replace(configurator.validator)
                },
                { error ->
                    Logger.logError(error)
                    val errorInfo = error.toErrorInfo()
                    Logger.logError(errorInfo.throwable)
                    navigator.showMessage(errorInfo.message)
                }
            )
            .addTo(disposables)
    }

    private fun loadOrder() {
        val breadcrumb = BreadcrumbException()
        // zip subscribes to all three requests, and each is wrapped as a result so one failure
        // does not end the zip by itself; the zipper then decides. orderInfoNew and user must
        // succeed because getOrThrow rethrows and fails the Single, while orderInfo is optional.
        // For example, if only getOrderInfo fails, the state becomes Success with orderInfo null
        // and sendTip and repeatOrder do nothing; if getUser fails, the state becomes Error.
        Single.zip(
            apiRepository.getOrderInfoNew(orderId).toResultSingle(),
            apiRepository.getOrderInfo(orderId).toResultSingle(),
            apiRepository.getUser().toResultSingle(),
            { orderInfoNew, orderInfo, user ->
                OrderScreenInfo(
                    orderInfoNew.getOrThrow(),
                    orderInfo.getOrNull()?.orderInfo,
                    user.getOrThrow().user
                )
            }
        )
            .observeOn(schedulers.computationScheduler())
            .map { (order, orderInfo, user) ->
                val dataForList = dataMapper.buildItems(order, orderInfo != null)
                // Item building runs on the computation scheduler before the result moves back to
                // the UI scheduler.
                OrderInfoState.Success(order, orderInfo, user, dataForList)
            }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe {
                // Sets Loading when the chain is subscribed, so a refresh or a rating reload shows
                // loading again before results arrive.
                setState(OrderInfoState.Loading)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(OrderInfoErrorMapper(breadcrumb))
            .subscribe(
                { loadedState ->
                    orderScreenRepository.postOrderInfo(loadedState.order)
                    // priceFinal is null when getOrderInfo failed.
                    analytics.setOrderInfo(loadedState.order, loadedState.orderInfo?.priceFinal)
                    // Tracked on every successful load, including reloads triggered by
                    // rateListener or refreshOrder.
                    analytics.trackAppear()

                    // The state must be Success before watchOrderState runs, since its updates are
                    // dropped for any other state.
                    setState(loadedState)
                    watchOrderState()
                },
                { error ->
                    Logger.logError(error)
                    Logger.logError(error.toErrorInfo().throwable)
                    // Any error, whether from a request or from getOrThrow in the zipper, ends in
                    // Error; a watcher started by an earlier load keeps running.
                    setState(OrderInfoState.Error)
                }
            )
            .addTo(disposables)
    }


    /**
     * Carries the zip result to the map step, where it is destructured through its component
     * functions.
     */
    private data class OrderScreenInfo(
        val order: MyOrderInfo,
        val orderInfo: OrderInfo?,
        val user: User
    )

    /**
     * Handles actions from the item list: a phone action tracks the call and shows the formatted
     * number, a location action opens a route intent, and NoOrderAction does nothing.
     */
    fun handleEvent(data: OrderAction) {
        when (data) {
            is OrderAction.PhoneOrderAction -> {
                analytics.trackCallCourier(data.id, data.phone)
                viewState.showPhone(phoneFormatter.formatPhone(data.phone))
            }
            is OrderAction.LocationOrderAction -> {
                routeMapSelectorDelegate.getRouteIntent(data.location)
                        .subscribe { intent -> intent.openIntent() }
                        .addTo(disposables)
                // Tracked as soon as the intent request is subscribed, whether or not an intent is
                // emitted later.
                analytics.trackBuildRoute()
            }
            OrderAction.NoOrderAction -> Unit
        }
    }

    fun showCancelDialog() {
        // On confirm the sheet is closed first and then the cancel request is sent.
        navigator.showBottomSheet(
            style = SheetStyle.Cancel,
            header = TextContainer.ResContainer(R.string.order_cancel__header),
            title = TextContainer.ResContainer(R.string.order_cancel__title),
            desc = TextContainer.ResContainer(R.string.order_cancel__desc)
        ) { dialog ->
            dialog.cancel()
            cancelOrder()
        }
    }

    fun onSupportClick() {
        analytics.trackDidNotGet()
    }

    fun openPlace(id: String) {
        analytics.trackPlaceTap()
        navigator.goTo(Screens.placeChain(PlaceScreenId.PlaceId(id)), TransitionAnimation.PopFade)
    }

    fun openOrderRoute() {
        // Opens the rate screen for the loaded order's id; does nothing before a Success state.
        state.asSuccess()?.order?.let {
            navigator.goTo(Screens.orders().rate(it.id))
            analytics.trackRateTap()
        }
    }

    fun loadReceipt() {
        val breadcrumb = BreadcrumbException()
        // On success the navigator opens the receipt's URL.
        apiRepository.getOrderReceipt(orderId)
            .observeOn(schedulers.uiScheduler())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(ReceiptErrorMapper(breadcrumb))
            .subscribe(
                { receipt ->
                    navigator.openUrl(receipt.receipt.url)
                },
                { error ->
                    Logger.logError(error)
                    val errorInfo = error.toErrorInfo()
                    Logger.logError(errorInfo.throwable)
                    // Unlike cancelOrder, this resolves the error message to a string through
                    // appResources before showing it.
                    navigator.showMessage(
                        TextContainer.StringTextContainer(appResources.resolve(errorInfo.message))
                    )
                }
            )
            .addTo(disposables)
    }

    fun refreshOrder() {
        // Repeats all three requests, so the screen goes through Loading again.
        loadOrder()
    }

    fun showRepeatDialog() {
        analytics.trackRepeatTap()

        // The order is repeated only from the sheet's button, after the sheet is closed.
        navigator.showBottomSheet(
            style = SheetStyle.Accept(TextContainer.ResContainer(R.string.order_repeat__accept)),
            header = TextContainer.ResContainer(R.string.order_repeat__header),
            title = TextContainer.ResContainer(R.string.order_repeat__title),
            buttonAction = { dialog ->
                dialog.cancel()
                repeatOrder()
            }
        )
    }

    fun openOrderHelp() {
        val screen = Screens.orderHelp(orderId)

        navigator.goTo(screen, TransitionAnimation.PopFade)
        analytics.trackSupportChat()
    }

    fun sendTip() {
        // The tip dialog needs orderInfo, so tips are unavailable when getOrderInfo failed on the
        // last load; the tap is tracked only when the dialog is shown.
        state.asSuccess()?.orderInfo?.let {
            sendTipDelegate.showTipDialog(it)
            analytics.trackTipsTap()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delegates are disposed after the base presenter's own teardown.
        sendTipDelegate.dispose()
        repeatOrderDelegate.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Binds the tip and rating streams first and then starts the first load.
        bindEvents()
        loadOrder()
    }
}
