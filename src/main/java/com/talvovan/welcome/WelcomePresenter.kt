/*
 * Runs the welcome flow: the user picks a delivery address, the address is saved, an anonymous
 * user then goes through sign-in, and the screen is finally replaced by the main one. Navigation
 * results come back through router result listeners keyed by tag_location_picker and tag_auth, and
 * each listener is registered before the matching goTo. Every change to state is rendered at once.
 * Its isLoading flag blocks a second pick or save while a request runs. The save request is held
 * in disposables, which onDestroy disposes.
 */
package com.talvovan.welcome

import addressmapping.mapToDraft
import app.ui.bottomsheet.observableState
import com.talvovan.architecture.BaseMvpPresenter
import com.locationpicker.result.model.PickedAddress
import delivery2.DeliveryAddressManager
import app.analytics.category.EventCategory
import app.ui.insets.disposeOn
import app.ui.insets.toErrorInfo
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import app.address.AddressSelection
import logging.Logger
import app.navigation4.Router
import app.auth.TalvovanRepository as ApiRepository
import app.auth.AuthStorage
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.DeliveryResponse
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler
import welcomeanalytics.WelcomeAnalytics
import welcomedeps.WelcomeDependencies
import app.welcome.WelcomeView
import app.welcome.WelcomeViewState

public class WelcomePresenter(
    private val authStateRepository: AuthStorage,
    private val apiRepository: ApiRepository,
    private val userAddressRepository: DeliveryAddressManager,
    private val schedulers: SchedulerProvider,
    private val navigator: Router,
    private val deps: WelcomeDependencies,
    private val analytics: WelcomeAnalytics,
    private val appResources: AppResources
) : BaseMvpPresenter<WelcomeView>() {
    /**
     * Lets the state delegate render through the Moxy viewState as a plain function.
     */
    private class RenderAdapter(
        private val view: WelcomeView
    ) : (WelcomeViewState) -> Unit {
        override operator fun invoke(p1: WelcomeViewState) {
            view.render(p1)
        }
    }

    // Every assignment is rendered on the view
    private var state: WelcomeViewState by observableState(
        WelcomeViewState.fromResources(deps.welcomeConfig()),
        RenderAdapter(viewState)
    )

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.trackScreenShown()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    public fun onPickAddressClicked() {
        // Ignored while a save is running.
        if (state.isLoading) return
        analytics.trackPickAddressClicked()
        listenForLocationPick()
        navigator.goTo(deps.locationPickerScreen("tag_location_picker", false))
    }

    private fun listenForLocationPick() {
        // Registered again on each tap before navigating, so the picker's result has a listener
        // when it arrives. Picked saves the address, Dismissed still goes on to the auth step, and
        // any other result does nothing.
        navigator.setResultListener("tag_location_picker") { any ->
            val result = any as AddressSelection
            when (result) {
                is AddressSelection.Picked -> saveDeliveryAddress(result.pickedAddress)
                AddressSelection.Dismissed -> subscribeToAuth()
                else -> Unit
            }
        }
    }

    /**
     * The Disposable parameter is unused and only fits the callback type of doOnSubscribe.
     */
    private fun showLoading(d: Disposable) {
        state = state.copy(isLoading = true)
    }

    private fun hideLoading() {
        state = state.copy(isLoading = false)
    }

    private fun saveDeliveryAddress(pickedAddress: PickedAddress) {
        // A second result that arrives during a running save is dropped.
        if (state.isLoading) return
        val delivery = pickedAddress.mapToDraft()
        val single = apiRepository
            .addUserAddress(delivery)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(::showLoading)
            .doFinally(::hideLoading)
        val subscriber = ConsumerSingleObserver<DeliveryResponse>(
            { response ->
                userAddressRepository.selectDelivery(response.delivery)
                subscribeToAuth()
            },
            { throwable ->
                Logger.logException(throwable)
                // Logs the error, reports its message and type to analytics and shows the message
                // to the user. The screen stays in place, so the user can tap the button to pick
                // again.
                throwable.toErrorInfo().apply {
                    analytics.trackError(appResources.getString(message), type)
                    navigator.showMessage(message)
                }
            }
        )
        // Captures the caller's stack so that failures can be traced back here
        val breadcrumb = BreadcrumbException()
        single
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(BreadcrumbErrorMapper(breadcrumb))
            .subscribe(subscriber)
        // Ties the subscription to disposables so that onDestroy cancels a request that is still
        // running.
        subscriber.disposeOn(disposables)
    }

    private fun subscribeToAuth() {
        // Anonymous users go to the auth screen first, and all others go straight to the main
        // screen.
        when (authStateRepository.isAnonymous) {
            true -> {
                navigator.setResultListener(
                    TAG_AUTH,
                    Router.TypedResultListener(EventCategory::class.java) { any ->
                        when (any as EventCategory) {
                            // These two categories end the flow on the main screen. Any other
                            // result only registers the location pick listener again and does not
                            // reopen the picker.
                            EventCategory.ScreenCategory,
                            EventCategory.SystemCategory -> navigator.replace(deps.mainScreen())
                            else -> listenForLocationPick()
                        }
                    }
                )
                navigator.goTo(deps.authScreen(TAG_AUTH))
            }
            else -> navigator.replace(deps.mainScreen())
        }
    }

    private class BreadcrumbErrorMapper(
        private val breadcrumb: BreadcrumbException
    ) : Function<Throwable, SingleSource<out DeliveryResponse>> {
        override fun apply(it: Throwable): SingleSource<out DeliveryResponse> {
            // Never returns a fallback source. It throws, so the Single ends in error.
            throw CompositeException(it, breadcrumb)
        }
    }

    companion object {
        private const val TAG_AUTH = "tag_auth"
    }
}
