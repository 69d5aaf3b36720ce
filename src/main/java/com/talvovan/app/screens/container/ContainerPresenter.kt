/*
 * Coordinates the app's main container screen. On first attach it subscribes to bottom-navigation
 * events, starts profile syncing, drops expired promocodes, reloads the basket and sends the tab
 * list to the view. Later calls from the view route the first launch, deep links, push bundles,
 * tab taps and payment callbacks to the Router or the view state. Every subscription goes into one
 * CompositeDisposable that is disposed in onDestroy. The latest bottom-nav event is kept so a tap
 * on the card can act on it, and payment callbacks reach a relay only after onPaymentStarted has
 * fetched one for a tag.
 */
package com.talvovan.app.screens.container

import android.net.Uri
import android.os.Bundle
import app.analytics.ProfileSyncer
import app.analytics3.TapbarAnalytics
import app.auth.TalvovanRepository as ApiRepository
import app.auth.AuthStorage
import app.auth.PushEvent
import app.analytics.category.EventCategory as AuthResult
import app.basket3.BasketRepository
import app.core.DateParser
import app.deeplink.DeepLinkResolver
import app.events5.PushMessageHandler
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import app.main.nav.MainNavView
import app.mobile.LocationProvider
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.navigation4.Router
import app.payment2.PaymentResult
import app.promo3.PromoScope
import com.jakewharton.rxrelay2.PublishRelay
import app.resources.AppResources
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.observers.CallbackCompletableObserver
import threading.MainThreadScheduler
import app.scheduler.SchedulerProvider
import app.ui.insets.disposeIn
import app.ui.insets.toErrorInfo
import app.ui.openBasketPlace
import app.ui.openOrderState
import com.talvovan.client.R
import io.reactivex.CompletableSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit
import menuscreen.MenuItemBase
import moxy.InjectViewState
import moxy.MvpPresenter
import navigation.bottomnav.BottomNavPresenter
import payment.input.InputField
import promo.PromoRepository
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import timber.log.Timber

/**
 * deeplink, onboardingRequired and authRequired are fixed for the presenter's life and decide
 * where onFirstLaunch and onNewDeepLink send the user.
 */
@InjectViewState
class ContainerPresenter(
        private val deeplink: Uri?,
        private val onboardingRequired: Boolean,
        private val authRequired: Boolean,
        private val authStateRepository: AuthStorage,
        private val screenResultsBuffer: ScreenResults,
        private val navigator: Router,
        private val basketRepository: BasketRepository,
        private val deepLinkDelegate: DeepLinkResolver,
        private val apiRepository: ApiRepository,
        private val schedulers: SchedulerProvider,
        private val bottomNavEventsController: BottomNavPresenter,
        private val analytics: TapbarAnalytics,
        private val commonAnalyticsDelegate: ProfileSyncer,
        private val cleverTapHandler: PushMessageHandler,
        private val locationProvider: LocationProvider,
        private val runtimeBehavior: FeatureChecker,
        private val promocodeRepository: PromoRepository,
        private val dateFormatter: DateParser,
        private val configurator: InputField,
        private val appResources: AppResources,
) : MvpPresenter<MainNavView>() {

    /**
     * Holds every subscription made here, including new ones from retry taps in the basket error
     * dialog, and is cleared only in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Null until onPaymentStarted runs, so the safe calls drop any payment callback that comes
     * before it; each new tag replaces the previous relay.
     */
    private var resultRelay: PublishRelay<PaymentResult>? = null

    /**
     * Latest event from the bottom-nav stream, written before the view is updated; onCardPressed
     * reads it, and it stays null until the first event arrives.
     */
    private var currentNavEvent: BottomNavPresenter.BottomNavEvent? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        observeBottomNavEvents()

        commonAnalyticsDelegate.start().disposeIn(disposables)

        promocodeRepository.clearExpiredPromocodes()

        // Starts the reload on the IO scheduler; the outcome comes back on the main thread through
        // the observer built in loadBasket.
        loadBasket()

        // With FAVORITES off, the favourites entry is left out.
        val navItems = listOfNotNull(
                MenuItemBase.ActiveIconMenuItem,
                MenuItemBase.InactiveIconMenuItem.takeIf { runtimeBehavior.isEnabled(FeatureFlag.FAVORITES) },
                MenuItemBase.UncheckedMenuItem,
                MenuItemBase.DisabledMenuItem,
                MenuItemBase.BadgeMenuItem,
        )
        // List order is tab order, and with the flag off the view gets four items instead of five.
        viewState.showNavItems(navItems)

        viewState.hideLoading()
        viewState.showLoading()
    }

    /**
     * Picks one start screen in priority order: missing tokens or pending onboarding win over
     * authRequired, which wins over a deep link. For example, with tokens, no onboarding,
     * authRequired true and a deep link, the phone auth screen replaces the stack and the link is
     * ignored.
     */
    fun onFirstLaunch() {
        if (!authStateRepository.hasTokens() || onboardingRequired) {
            navigator.replace(Screens.welcome())
        } else if (authRequired) {
            navigator.replace(Screens.authPhone(null))
        } else if (deeplink != null) {
            handleDeeplink(deeplink)
        } else {
            navigator.replace(configurator.validator)
        }
    }

    /**
     * Each event is stored in currentNavEvent and then mapped to view calls; error events go to
     * the log and a toast instead.
     */
    private fun observeBottomNavEvents() {
        bottomNavEventsController.events
                .subscribe { event ->
                    currentNavEvent = event
                    when (event) {
                        is BottomNavPresenter.BottomNavEvent.BadgeUpdate -> {
                            with(event) {
                                viewState.showError()
                                viewState.showItemCount(item, badgeCount)
                            }
                        }

                        is BottomNavPresenter.BottomNavEvent.PlaceBadge -> {
                            with(event) {
                                // The basket label string is shown as the sub-header under the
                                // place name.
                                viewState.showHeader(placeName, appResources.getString(R.string.bottom_nav_bar_basket))
                                viewState.showItemCount(item, count)
                            }
                        }

                        is BottomNavPresenter.BottomNavEvent.ActiveOrderHeader -> {
                            with(event) {
                                viewState.showHeader(header, subHeader)
                                viewState.showItemCount(item, badgeCount)
                            }
                        }

                        is BottomNavPresenter.BottomNavEvent.ErrorEvent -> {
                            Timber.e(event.throwable)
                            navigator.showToast(event.message)
                        }
                    }

                }.disposeIn(disposables)
    }

    /**
     * Only PlaceBadge and ActiveOrderHeader react; for errors, badge updates, or before any event
     * has arrived, the tap does nothing.
     */
    fun onCardPressed() {
        when (val event = currentNavEvent) {
            is BottomNavPresenter.BottomNavEvent.ErrorEvent,
            is BottomNavPresenter.BottomNavEvent.BadgeUpdate -> {
            }

            is BottomNavPresenter.BottomNavEvent.PlaceBadge -> {
                analytics.openBasket()
                navigator.goTo(Screens.navigator.basketScreen())
            }

            is BottomNavPresenter.BottomNavEvent.ActiveOrderHeader -> {
                analytics.openOrder()
                // With a known active order, its state screen opens by id and state; otherwise the
                // orders list is shown.
                event.activeOrder?.let { openOrderState(it.id, it.state, navigator) } ?: navigator.goTo(Screens.navigator.ordersScreen())
            }

            null -> {
            }
        }
    }

    /**
     * Invoked by the listener registered for AUTH_BASKET_TAG; only a ScreenCategory result opens
     * the basket's main place, and any other value is ignored.
     */
    private fun onAuthResult(result: Any) {
        when (result) {
            is AuthResult.ScreenCategory -> openBasketPlace(navigator, basketRepository.state.mainPlace)
        }
    }

    fun handleDeeplink(deeplink: Uri) {
        // Replaces the whole back stack with the screens the resolver derives from the link, in
        // the order it returns them.
        navigator.setScreens(*deepLinkDelegate.resolveScreens(deeplink).toTypedArray())
    }

    fun onNewDeepLink(deeplink: Uri?) {
        // Links that arrive while authRequired is set are ignored, in line with onFirstLaunch,
        // where auth takes priority over links.
        if (deeplink != null && !authRequired) {
            handleDeeplink(deeplink)
        }
    }

    fun handlePushData(pushData: Bundle) {
        // A push carrying promocode is stored as a place promo. place_id, message and expire_time
        // are cast to String, so the bundle must hold them as strings, and expire_time is
        // converted to milliseconds by the DateParser.
        if (pushData.get("promocode") != null) {
            promocodeRepository.savePromocode(
                    PromoScope.PlacePromo(
                            pushData.get("place_id") as String,
                            pushData.get("promocode") as String,
                            pushData.get("message") as String,
                            dateFormatter.parseToMillis(pushData.get("expire_time") as String),
                    )
            )
        }

        // Only the rate-order event is acted on; every other parsed event falls to the Unit
        // branch.
        when (PushEvent.parseFromBundle(pushData)) {
            PushEvent.EVENT_RATE_ORDER -> {
                val eventArgs = PushEvent.EVENT_RATE_ORDER
                // The order id is read under the first field name the event declares; without it,
                // nothing is requested.
                val orderId = pushData.getString(eventArgs.fieldNames[0], null)
                if (orderId != null) {
                    // Fetches the order on the IO scheduler and delivers it on the UI scheduler,
                    // so navigation runs on the main thread; failures are only logged.
                    apiRepository.getOrderInfo(orderId).subscribeOn(schedulers.ioScheduler())
                            .observeOn(schedulers.uiScheduler())
                            .subscribe(
                                    { onRateOrderReceived(it.orderInfo) },
                                    { Timber.e(it) }
                            )
                            .disposeIn(disposables)
                }
            }

            else -> Unit
        }
    }

    fun onRateOrderReceived(orderInfo: OrderInfo) {
        navigator.goTo(Screens.navigator.rateOrderScreen(orderInfo.id))
    }

    /**
     * Paired with onResume: a pause flushes the analytics session and a resume clears it.
     */
    fun onViewPaused() {
        commonAnalyticsDelegate.flushSession()
    }

    fun onResume() {
        commonAnalyticsDelegate.clearSession()
    }

    /**
     * On failure, the error dialog appears only if the basket still has content, so an empty
     * basket fails silently; on success, an empty basket is cleared explicitly.
     */
    private fun loadBasket() {
        val completable = basketRepository
                .reloadBasket()
                .subscribeOn(schedulers.ioScheduler())
        val observer = CallbackCompletableObserver(
                Consumer<Throwable> {
                    Timber.e(it)
                    val errorInfo = it.toErrorInfo()
                    if (!basketRepository.isEmpty) {
                        showBasketError(appResources.resolveText(errorInfo.message))
                    }
                },
                Action {
                    if (basketRepository.isEmpty) {
                        basketRepository.clearBasket()
                    }
                }
        )
        // Errors are rethrown together with the breadcrumb of this subscription site
        val breadcrumb = BreadcrumbException()
        // The breadcrumb is created before subscribing, so its stack trace points at this call
        // site rather than at the thread where the error surfaces.
        completable
                .observeOn(MainThreadScheduler.get())
                .onErrorResumeNext(CompositeErrorFunction(breadcrumb))
                .subscribe(observer)
        // The observer is itself the Disposable, so adding it lets onDestroy cancel a reload still
        // in flight.
        observer.disposeIn(disposables)
    }

    /**
     * Retry calls loadBasket again, which adds a new subscription; delete clears the basket; both
     * buttons close the dialog.
     */
    private fun showBasketError(message: String) {
        navigator.showAlertDialog(
                title = TextContainer.ResContainer(R.string.error),
                message = TextContainer.ResContainer(R.string.basket_dialog_error_message, message),
                positiveButtonText = TextContainer.ResContainer(R.string.basket_dialog_load_repeat),
                negativeButtonText = TextContainer.ResContainer(R.string.basket_dialog_delete_basket),
                positiveButtonAction = { dialog, _ ->
                    loadBasket()
                    dialog.dismiss()
                },
                negativeButtonAction = { dialog, _ ->
                    basketRepository.clearBasket()
                    dialog.dismiss()
                },
        )
    }

    fun onPaymentError() {
        resultRelay?.accept(PaymentResult.Loading)
    }

    fun onPaymentFailed() {
        resultRelay?.accept(PaymentResult.Idle)
    }

    fun onPaymentDataReceived(json: String) {
        resultRelay?.accept(PaymentResult.Json(json))
    }

    /**
     * Fetches the relay for this tag from ScreenResults; later payment callbacks push
     * PaymentResult values into it until another start replaces it.
     */
    fun onPaymentStarted(tag: String) {
        resultRelay = screenResultsBuffer.observeResult(tag)
    }

    fun onLocationPermissionGranted() {
        // throttleFirst passes the first update in each minute and drops the rest, so at most one
        // location per minute reaches the push handler; every call adds another subscription.
        locationProvider.locationUpdates
                .throttleFirst(1, TimeUnit.MINUTES)
                .subscribe(
                        { cleverTapHandler.updateLocation(it) },
                        { Timber.e(it) }
                ).disposeIn(disposables)
    }

    /**
     * The tap is tracked with both items before navigating; top-level tabs replace the current
     * screen, while support chat is pushed on top.
     */
    fun onMenuPressed(from: MenuItemBase?, to: MenuItemBase) {
        analytics.trackTap(from, to)
        when (to) {
            MenuItemBase.ActiveIconMenuItem -> navigator.replace(Screens.main())
            MenuItemBase.InactiveIconMenuItem -> navigator.replace(Screens.favorites())
            MenuItemBase.UncheckedMenuItem -> {
                // Anonymous users go to phone auth tagged AUTH_BASKET_TAG, and a listener for the
                // same tag routes the result to onAuthResult.
                if (authStateRepository.isAnonymous) {
                    navigator.goTo(Screens.authPhone("AUTH_BASKET_TAG"))
                    navigator.addResultListener("AUTH_BASKET_TAG") { result -> onAuthResult(result) }
                } else {
                    openBasketPlace(navigator, basketRepository.state.mainPlace)
                }
            }

            MenuItemBase.DisabledMenuItem -> {
                navigator.goTo(Screens.supportChat())
            }

            MenuItemBase.BadgeMenuItem -> navigator.replace(Screens.profile())
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    /**
     * Used in onErrorResumeNext, it never resumes and always throws, so the observer's error
     * consumer receives a CompositeException holding the original error and the breadcrumb.
     */
    private class CompositeErrorFunction(private val breadcrumb: BreadcrumbException) : Function<Throwable, CompletableSource> {

        @Throws(Exception::class)
        override fun apply(throwable: Throwable): CompletableSource {
            throw CompositeException(throwable, breadcrumb)
        }
    }

    companion object
}
