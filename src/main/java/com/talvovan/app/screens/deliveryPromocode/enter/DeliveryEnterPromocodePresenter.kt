/*
 * Runs the screen where the user types a delivery promocode and checks it against the selected
 * address. All screen data lives in one immutable view state, and each new copy assigned to it is
 * pushed to the view. The submit and done actions report analytics and then call verifyPromocode.
 * That method sends the code through OrderVerifier, shows loading while the request is active, and
 * hands the result to handlePromoResult. A success stores the promo in the basket session and
 * opens the promo screen. A failure or thrown error shows a PromocodeError instead.
 */
package com.talvovan.app.screens.deliveryPromocode.enter

import app.cartorder.CartOrderAnalytics
import app.basket.ui.toBasketPromocode
import checkout.CheckoutResult
import checkout.PromoInfo
import com.talvovan.architecture.BaseMvpPresenter
import app.ui.bottomsheet.observableState
import app.delivery2.PromocodeStatus
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import logging.Logger2
import threading.MainThreadScheduler
import app.navigation2.Screens
import promo.PromoRepository
import promocode.PromocodeError
import promocode.PromocodeView
import promocode.DeliverEnterPromocodeViewState
import app.order2.OrderVerifier
import app.resources.AppResources
import app.navigation4.Router
import ru.pridanor.core.data.model.etc.user.Socials
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import app.basket.model.BasketSessionInteractor
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo

class DeliveryEnterPromocodePresenter(
    private val tag: String,
    private val socials: Socials?,
    private val checkoutRepository: OrderVerifier,
    private val sessionInteractor: BasketSessionInteractor,
    private val schedulers: SchedulerProvider,
    private val navigator: Router,
    private val analytics: CartOrderAnalytics,
    private val promocodeRepository: PromoRepository,
    private val appResources: AppResources,
) : BaseMvpPresenter<PromocodeView>() {
    /**
     * The delegate is built with viewState::showState, so changes must be made by assigning a new
     * copy to this property for the view to be updated.
     */
    private var state: DeliverEnterPromocodeViewState by observableState(DeliverEnterPromocodeViewState(), viewState::showState)

    /**
     * Called from doOnSubscribe, so the loading flag turns on only when the verify request is
     * actually subscribed.
     */
    private fun showLoading(disposable: Disposable) {
        state = state.copy(isLoading = true)
    }

    private fun hideLoading() {
        state = state.copy(isLoading = false)
    }

    /**
     * A Success result supplies promoInfo and a Failure supplies error. For example, Failure with
     * message "Expired" reports not-applied with the current promo and "Expired", then shows
     * PromocodeError("Expired"). A Success whose promoInfo is null also takes the not-applied
     * path, with an empty error.
     */
    private fun handlePromoResult(promoInfo: PromoInfo?, error: String?) {
        if (promoInfo == null) {
            analytics.reportPromoCodeValidatedNotApplied(state.promo.orEmpty(), error.orEmpty())
            state = state.copy(errorMessage = PromocodeError(error.orEmpty()))
        } else {
            analytics.reportPromoCodeValidatedApplied(state.promo.orEmpty())
            promocodeRepository.removePromocode(promoInfo.promo)
            sessionInteractor.promocode = promoInfo.toBasketPromocode()
            // Goes back to the screen marked by tag first, then opens the promo screen with status
            // ADDED.
            navigator.popToTag(tag)
            navigator.goTo(Screens.navigator.promoScreen(tag, status = PromocodeStatus.ADDED))
        }
    }

    /**
     * An empty code is reported with false and then closes the screen inside verifyPromocode.
     */
    fun onSubmitPromocode() {
        val promo = state.promo.orEmpty()
        analytics.reportPromoCodeApplyBottom(promo.isNotEmpty(), promo)
        verifyPromocode()
    }

    fun verifyPromocode() {
        // A null or empty code sends no request and just leaves the screen.
        if (state.promo.isNullOrEmpty()) {
            closeScreen()
            return
        }

        // Clears the previous error so it is not shown while the new request runs.
        state = state.copy(errorMessage = null)

        // doFinally runs on success, on error and on dispose, so loading is always turned off
        // after the request ends.
        val single = checkoutRepository.verifyFromAddress(
            promo = state.promo.orEmpty(),
            address = sessionInteractor.selectedAddress
        )
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { showLoading(it) }
            .doFinally { hideLoading() }

        val subscriber = ConsumerSingleObserver(
            Consumer<CheckoutResult> { result ->
                handlePromoResult(
                    promoInfo = (result as? CheckoutResult.Success)?.promoInfo,
                    error = (result as? CheckoutResult.Failure)?.errorMessage
                )
            },
            Consumer<Throwable> {
                // Any throwable reaching here is the CompositeException built below, holding both
                // the original error and the breadcrumb.
                Logger2.log(it)
                val errorInfo = it.toErrorInfo()
                // The text shown to the user comes from resources by error type, while the raw
                // message is only logged.
                val errorMessage = appResources.errorText(errorInfo.type)
                Logger2.log(errorInfo.message)
                analytics.reportPromoCodeFailedToValidate(
                    error = errorMessage,
                    errorCode = errorInfo.code,
                    promocode = state.promo.orEmpty()
                )
                state = state.copy(errorMessage = PromocodeError(errorMessage))
            }
        )
        // Captures the subscription site so errors report where the request was started
        val breadcrumb = BreadcrumbException()
        // onErrorResumeNext never resumes; it rethrows the error wrapped together with the
        // breadcrumb so the log points to this call site.
        single.observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(Function<Throwable, SingleSource<out CheckoutResult>> {
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(subscriber)
        // Registering the observer in disposables ties the request to the presenter's lifetime.
        subscriber.addTo(disposables)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.reportPromoCodeAppear(false)
    }

    /**
     * Uses the same flow as onSubscribePromocode but reports the top action instead of the bottom
     * one.
     */
    fun onPromocodeDone() {
        val promo = state.promo.orEmpty()
        analytics.reportPromoCodeApplyTop(promo.isNotEmpty(), promo)
        verifyPromocode()
    }

    fun openFacebook() {
        analytics.reportPromoCodeSocial("fb")
        // The event is reported even when socials or this link is null; the link opens only if
        // both exist.
        socials?.facebook?.let { viewState.openLink(it) }
    }

    fun openInstagram() {
        analytics.reportPromoCodeSocial("instrm")
        socials?.instagram?.let { viewState.openLink(it) }
    }

    fun openOk() {
        analytics.reportPromoCodeSocial("ok")
        socials?.ok?.let { viewState.openLink(it) }
    }

    fun openTelegram() {
        analytics.reportPromoCodeSocial("tlgm")
        socials?.telegram?.let { viewState.openLink(it) }
    }

    fun openVk() {
        analytics.reportPromoCodeSocial("vk")
        socials?.vk?.let { viewState.openLink(it) }
    }

    fun openYoutube() {
        analytics.reportPromoCodeSocial("yt")
        socials?.youtube?.let { viewState.openLink(it) }
    }

    fun trackHelpClick() {
        analytics.reportPromoCodeClose()
    }

    /**
     * Clears the typed code and the error but leaves isLoading unchanged.
     */
    fun resetLoading() {
        state = state.copy(
            errorMessage = null,
            promo = null
        )
    }

    fun closeScreen() {
        // Reports the close event before popping back to tag.
        trackHelpClick()
        navigator.popToTag(tag)
    }

    /**
     * Typing a new code clears any error shown for the previous one.
     */
    fun setPromocode(promo: String) {
        state = state.copy(promo = promo, errorMessage = null)
    }
}
