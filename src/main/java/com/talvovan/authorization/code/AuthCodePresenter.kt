/*
 * Drives the screen where the user types an SMS code. The code is checked with the client id, then
 * the config is fetched and the push token is updated. After that the user is routed onward, and a
 * 60-second countdown limits resends. Screen state lives in one AuthCodeViewState. Each assignment
 * to it goes through stateDelegate with viewState::showState. Every subscription is added to
 * disposables.
 */
package com.talvovan.authorization.code

import app.auth.analytics.AuthCodeAnalytics
import app.auth.TalvovanRepository as ApiRepository
import auth.flow.AuthInteractor
import auth.code.AuthCodeView
import auth.code.AuthCodeViewState
import com.talvovan.architecture.BaseMvpPresenter
import app.featureflags2.FeatureSource
import app.ui.bottomsheet.stateDelegate
import authorization.di.AuthScreenDeps
import app.analytics.category.EventCategory
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.payment.PhoneFormatter
import res.ids.Strings
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.exceptions.CompositeException
import java.text.DecimalFormat
import java.util.concurrent.TimeUnit
import com.jakewharton.rxrelay2.PublishRelay
import logging.Logger
import app.mobile.CachedClientId
import app.mobile.MobileService
import moxy.InjectViewState
import app.navigation4.Router
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import io.reactivex.internal.observers.CallbackCompletableObserver
import app.resources.AppResources
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import threading.MainThreadScheduler

@InjectViewState
class AuthCodePresenter(
    private val tag: String?,
    private val phone: String,
    private val phoneFormatter: PhoneFormatter,
    private val listenerSubject: PublishRelay<EventCategory>?,
    private val apiRepository: ApiRepository,
    private val authorizationRepository: AuthInteractor,
    private val configProvider: FeatureSource,
    private val mobileService: MobileService,
    private val schedulers: SchedulerProvider,
    private val appResources: AppResources,
    private val navigator: Router,
    private val analyticsSender: AuthCodeAnalytics,
    private val deps: AuthScreenDeps,
    private val deviceIdProvider: CachedClientId,
) : BaseMvpPresenter<AuthCodeView>() {

    /**
     * Set when the countdown subscribes and cleared in its doFinally, so resend() is ignored while
     * a countdown is active.
     */
    private var timerRunning = false

    private var state by stateDelegate(AuthCodeViewState(), viewState::showState)

    fun back() {
        analyticsSender.trackBack()
        navigator.finish()
    }

    fun verifyCode(code: String) {
        analyticsSender.trackEnteredCode()
        // Clears the error flag on every call, including partial input, so the error styling goes
        // away as soon as the user edits.
        state = state.copy(isError = false)

        // Codes shorter than four characters never reach the network; for example, "123" only
        // clears the error and returns.
        if (code.length < 4) return

        val completable = deviceIdProvider.getClientId().flatMap {
            authorizationRepository.signInWithPhoneCode(phone, code, it)
        }
            .observeOn(schedulers.uiScheduler())
            .doOnSuccess {
                analyticsSender.trackAuthentication()
                if (it.userData.firstAuth == true) analyticsSender.trackSignedUp() else analyticsSender.trackAuthenticated()
            }
            .observeOn(schedulers.ioScheduler())
            .flatMap {
                configProvider.fetchConfig()
            }
            .flatMapCompletable { updatePushToken() }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { state = state.copy(isLoading = true) }
            .doFinally { state = state.copy(isLoading = false) }
        val observer = CallbackCompletableObserver(
            { e ->
                Logger.error(e)
                val errorInfo = e.toErrorInfo()

                analyticsSender.trackValidatingCodeError(errorInfo.code)
                viewState.showSuccess()
                showErrorMessage(appResources.toText(errorInfo.message))
            },
            {
                analyticsSender.trackCorrectCode()
                viewState.close()
                // With a listener, two screens are popped and the listener gets ScreenCategory.
                // Without one, the current screen is replaced by deps.router. The tag result is
                // sent in both cases.
                listenerSubject?.let {
                    navigator.popScreens(2)
                    it.accept(EventCategory.ScreenCategory)
                } ?: navigator.replace(deps.router)
                tag?.let { navigator.sendResult(it, EventCategory.ScreenCategory) }
            }
        )
        // Attaches the subscribing call site to errors coming from the chain
        val breadcrumb = BreadcrumbException()
        completable.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(Function<Throwable, CompletableSource> { throw CompositeException(it, breadcrumb) })
            .subscribe(observer)
        observer.addTo(disposables)
    }

    fun resend() {
        if (timerRunning) return
        analyticsSender.trackResend()
        startTimer()
        requestCode()
    }

    private fun requestCode() {
        // Only errors are handled here. A successful request needs no UI change, since the
        // countdown is started by resend().
        val completable = authorizationRepository.requestSmsCode(phone)
            .observeOn(schedulers.uiScheduler())
        val observer = CallbackCompletableObserver(
            { e ->
                Logger.error(e)
                val errorInfo = e.toErrorInfo()
                analyticsSender.trackSendingCodeError(errorInfo.code)
                showErrorMessage(appResources.toText(errorInfo.message))
            },
            {}
        )
        // Attaches the subscribing call site to errors coming from the chain
        val breadcrumb = BreadcrumbException()
        completable.observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(Function<Throwable, CompletableSource> { throw CompositeException(it, breadcrumb) })
            .subscribe(observer)
        observer.addTo(disposables)
    }

    /**
     * onErrorComplete makes push-token failures complete quietly, so they never turn a successful
     * sign-in into an error.
     */
    private fun updatePushToken(): Completable = mobileService.pushProviderData
        .flatMapCompletable { apiRepository.updateFcmToken(it) }
        .doOnComplete { Logger.info("EnterCodePresenter push token was set") }
        .onErrorComplete()

    private fun startTimer() {
        // intervalRange(0, 60, 0, 1s) emits 0..59 with the first tick right away. 60 - it turns
        // these into 60 down to 1, so for example tick 0 becomes "60" and tick 59 becomes "01".
        Observable.intervalRange(0, 60, 0, 1, TimeUnit.SECONDS, schedulers.computationScheduler())
            .map { 60 - it }
            .map { appResources.formatString(Strings.timerTextFirst, secondsFormat.format(it)) }
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { timerRunning = true }
            .doFinally {
                viewState.showMessage(appResources.getString(Strings.resendLabel))
                timerRunning = false
            }
            .subscribe {
                viewState.showMessage(appResources.formatString(Strings.timerText, it))
            }
            .addTo(disposables)
    }

    private fun showErrorMessage(errorMessage: String) {
        viewState.showError(errorMessage)
        // Only isError changes; description and isLoading keep their values.
        state = state.copy(
            isError = true,
        )
    }

    /**
     * Starts the countdown without requesting a code, and fills the description with the formatted
     * phone number.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analyticsSender.trackAppear()
        startTimer()
        state = state.copy(
            description = appResources.formatString(Strings.codeSentText, phoneFormatter.formatPhone(phone)),
        )
    }

    companion object {
        /**
         * Pads seconds to two digits, so 5 becomes "05".
         */
        private val secondsFormat = DecimalFormat("00")
    }
}
