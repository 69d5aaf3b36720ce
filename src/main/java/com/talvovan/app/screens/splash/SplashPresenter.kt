/*
 * Decides where the app goes after the splash and exchanges the authorization code from incoming
 * auth links. On first view attach it asks the view to close, and the view then calls
 * processLaunchUri. resolveStartup opens the main screen at once for a user with no token, saving
 * any link, or else loads checkout data and routes by active orders, delivery and phone. The
 * disposable field also acts as a guard: once a load has started or a push payload has been
 * parsed, later startup calls do nothing. Errors in both chains pass through a breadcrumb wrapper,
 * but only the startup chain shows them to the user.
 */
package com.talvovan.app.screens.splash

import android.net.Uri
import app.analytics.ProfileSyncer
import app.auth.AuthStorage
import app.auth.CheckoutDataLoader
import app.auth.PlaceIdStore
import app.location.gps.LocationProviderRx
import app.main.MainView
import app.mobile.CachedClientId
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import app.settings.SettingsPresenter
import app.ui.insets.disposeBy
import app.ui.insets.toErrorInfo
import app.ui.insets.ErrorInfo
import app.ui.insets.ErrorType
import auth.flow.AuthInteractor
import com.talvovan.client.R
import deeplink.JsonCallback
import app.deeplink.PendingDeepLinkRepository
import delivery2.DeliveryAddressManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import localrepo.Support
import logging.Logger2
import moxy.InjectViewState
import moxy.MvpPresenter
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import org.json.JSONException
import org.json.JSONObject
import app.checkout.CheckoutData as UserInfo
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.auth.AuthSession
import ru.pridanor.core.data.model.responses.orders.Delivery
import ru.pridanor.core.extensions.BreadcrumbException
import threading.MainThreadScheduler

@InjectViewState
class SplashPresenter(
    private val userAddressRepository: DeliveryAddressManager,
    private val authStateRepository: AuthStorage,
    private val deeplinkHolder: PendingDeepLinkRepository,
    private val localRepository: SessionStore,
    private val analyticsSender: SettingsPresenter,
    private val userInfoRepository: CheckoutDataLoader,
    private val schedulers: SchedulerProvider,
    private val locationProvider: LocationProviderRx,
    private val resources: AppResources,
    private val commonAnalyticsDelegate: ProfileSyncer,
    private val jalriToSubscriptionStateRepository: PlaceIdStore,
    private val pushHandler: JsonCallback,
    private val deviceIdProvider: CachedClientId,
    private val authorizationRepository: AuthInteractor
) : MvpPresenter<MainView>() {

    /**
     * Holds the deep-link authorization subscriptions; disposed in onDestroy.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the startup load's observer. Being non-null means startup is already in progress,
     * finished or suppressed by a push payload.
     */
    private var disposable: Disposable? = null

    private fun resolveStartup(deepLink: Uri?) {

        // The no-token branch never sets the field, so for a logged-out user each call opens the
        // main screen again.
        if (disposable != null) {
            return
        } // already loading

        getTypedRepository(deepLink)

    }

    private fun getTypedRepository(deepLink: Uri?) {

        // An empty token means nobody is signed in. The link is stored in the pending repository
        // instead of being opened.
        if (authStateRepository.token.isEmpty()) {

            // Not logged in case
            if (deepLink != null) {
                deeplinkHolder.save(deepLink)
            }
            viewState.openMainScreen(null)

        } else {

            // Routing runs in doOnSuccess on the UI scheduler before prepareDelivery is
            // subscribed, so navigation does not wait for the delivery and sign-in steps.
            val userInfoTask = userInfoRepository.loadCheckoutData()
                .observeOn(schedulers.uiScheduler())
                .doOnSuccess { handleUserInfo(deepLink, it) }
                .flatMapCompletable { prepareDelivery(it) }

            // On error, the observer logs the failure and shows a message; completion needs no
            // action.
            val observer = CallbackCompletableObserver(
                Consumer<Throwable> {
                    Logger2.error(it)
                    val errorInfo = it.toErrorInfo()
                    showErrorMessage(errorInfo)
                }, Action { }
            )
            // Any error is replaced by a failure that carries the original error plus a breadcrumb
            // exception created when this chain is built.
            userInfoTask
                .subscribeOn(MainThreadScheduler.get())
                .onErrorResumeNext(BreadcrumbErrorWrapper(BreadcrumbException()))
                .subscribe(observer)
            // Storing the observer arms the guard in resolveStartup and lets onDestroy cancel the
            // load.
            disposable = observer
        }
    }

    private fun handleUserInfo(deepLink: Uri?, userInfo: UserInfo) {
        routeByUserInfo(userInfo, deepLink)
    }

    /**
     * Merges both steps, so the result completes only when both complete and fails if either
     * fails.
     */
    private fun prepareDelivery(userInfo: UserInfo): Completable {
        return Completable.mergeArray(
            saveDelivery(userInfo.delivery),
            commonAnalyticsDelegate.onUserSignedIn(userInfo.user, authStateRepository.isAnonymous)
        )
    }

    private class BreadcrumbErrorWrapper(
        private val breadcrumbException: BreadcrumbException
    ) : Function<Throwable, CompletableSource> {
        /**
         * Throwing inside the resume function makes the chain fail rather than recover.
         */
        override fun apply(t: Throwable): CompletableSource {
            throw CompositeException(t, breadcrumbException)
        }
    }

    private class BreadcrumbSingleErrorWrapper(
        private val breadcrumbException: BreadcrumbException
    ) : Function<Throwable, SingleSource<out AuthSession>> {
        override fun apply(t: Throwable): SingleSource<out AuthSession> {
            throw CompositeException(t, breadcrumbException)
        }
    }

    /**
     * Only NO_INTERNET errors get text derived from their message; every other type shows the
     * generic server error.
     */
    private fun showErrorMessage(error: ErrorInfo) {
        when (error.type) {
            ErrorType.NO_INTERNET -> viewState.showError(resources.getErrorText(error.message))
            else -> viewState.showError(resources.getString(R.string.server_error))
        }
    }

    /**
     * Stores the subscribed places, the user id (or an empty string if there is none) and support
     * contacts before choosing a screen.
     */
    private fun routeByUserInfo(userInfo: UserInfo, deepLink: Uri?) {

        val userContext = userInfo.userContext
        jalriToSubscriptionStateRepository.replacePlaces(userContext?.subscribedPlaces)

        val userId = userInfo.user?.id
        localRepository.authToken = userId ?: ""

        val email = userContext?.supportEmail
        val phone = userContext?.supportPhone

        // Support is kept only when both email and phone are present; otherwise any earlier value
        // is cleared.
        if (email != null && phone != null) {
            localRepository.workAddress = Support(email, phone)
        } else {
            localRepository.workAddress = null
        }

        // Examples: no link with two active orders shows the first order. No link, no delivery and
        // a null or empty phone opens the main screen with onboarding. A link with no delivery
        // saves the link and opens the main screen without it. A link with a delivery opens the
        // main screen with that link.
        if (deepLink == null) {

            if (userInfo.activeOrders.isNotEmpty()) {
                viewState.showOrder(userInfo.activeOrders[0].id)
            } else if (userInfo.delivery == null && userInfo.user?.phone.isNullOrEmpty()) {
                viewState.openMainScreen(null, true)
            } else {
                viewState.openMainScreen(null)
            }

        } else if (userInfo.delivery == null) {

            deeplinkHolder.save(deepLink)
            viewState.openMainScreen(null)

        } else {

            viewState.openMainScreen(deepLink)

        }

    }

    private fun authorizeByCode(code: String, clientId: String): Single<AuthSession> {
        return authorizationRepository.verifyAlfaidCode(code, clientId)
    }

    class SessionConsumer : Consumer<AuthSession> {
        override fun accept(t: AuthSession) {
        }
    }

    private fun ignoreSession(session: AuthSession) {

    }

    /**
     * Logs the failure only; nothing is shown to the user.
     */
    class ErrorLogConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            Logger2.error(t)

            t.toErrorInfo()
        }
    }

    private fun saveDelivery(addressDelivery: Delivery?): Completable {

        // The stored info counts as present only when currency, home address and phone are all
        // set.
        val isInfoPresent = localRepository.currency.isNotEmpty()
                && localRepository.homeAddress != null
                && localRepository.phone.isNotEmpty()

        if (addressDelivery != null && !isInfoPresent) {
            userAddressRepository.loadCityForDelivery(addressDelivery)
        }

        // An already-completed value is always returned, so prepareDelivery never waits on the
        // city load.
        return Completable.complete()
    }

    fun handlePushPayload(rawPayload: String?) {
        // A null payload leaves the guard unset, so normal startup routing proceeds.
        if (rawPayload == null) return
        try {
            val json = JSONObject(rawPayload)
            pushHandler.handle(json)
            // The handler starts the splash again (with the payload's link), and that one resolves
            // the start: this one opens nothing.
            disposable = Disposables.disposed()
        } catch (e: JSONException) {
            // Invalid JSON is only logged; the guard stays unset and startup routing still
            // happens.
            Logger2.error(e)
        }
    }

    fun processLaunchUri(deeplink: Uri?) {
        resolveStartup(deeplink)
    }

    fun processDeepLink(link: String) {

        val uri = Uri.parse(link)
        val code = uri.getQueryParameter("code").toString()

        // The authorization code is kept out of the log
        Logger2.debug("processDeepLink: deeplink: ${link.substringBefore('?')}")

        // The client id is fetched first because the code exchange needs it. The session that
        // results is not used here.
        val sessionTask = deviceIdProvider.getClientId()
            .flatMap {
                authorizeByCode(code, it)
            }
            .observeOn(schedulers.uiScheduler())
            .doOnSuccess { session ->
                ignoreSession(session)
            }
            .observeOn(schedulers.ioScheduler())

        val subscriber = ConsumerSingleObserver(SessionConsumer(), ErrorLogConsumer())
        sessionTask
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(BreadcrumbSingleErrorWrapper(BreadcrumbException()))
            .subscribe(subscriber)
        // Adding the subscriber to the shared disposables lets several exchanges run at once and
        // all be cancelled in onDestroy.
        subscriber.disposeBy(disposables)

    }

    /**
     * Both the startup load and any code exchanges are cancelled.
     */
    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The view checks Play services and then calls processLaunchUri, so startup routing begins
        // from here.
        viewState.close()

        val hasGps = locationProvider.isGpsAvailable()
        analyticsSender.setDeviceHasGps(hasGps)
        // An empty string is sent when no delivery option is stored.
        analyticsSender.setCity(localRepository.deliveryOption?.name ?: "")

    }

}
