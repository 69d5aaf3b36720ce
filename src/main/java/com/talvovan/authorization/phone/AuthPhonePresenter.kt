/*
 * Drives the phone step. Text from the view arrives through onPhoneChanged and is verified by
 * phoneFormatter; a number of 7 plus ten digits triggers the SMS code request automatically, while
 * other input only toggles the send button. The request moves state through loading, then either
 * opens the code screen with tag and phone or shows the error. state is wired to
 * viewState::renderState, so each copy assigned to it becomes the rendered view state. Close and
 * skip report an EventCategory to the tag's result and to the optional relay.
 */
package com.talvovan.authorization.phone

import app.analytics.category.EventCategory
import com.jakewharton.rxrelay2.PublishRelay
import logging.Logger
import app.navigation4.AuthScreens
import app.navigation4.Router
import app.payment.PhoneFormatter
import app.resources.AppResources
import app.scheduler.SchedulerProvider
import app.ui.bottomsheet.observableState
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import auth.flow.AuthInteractor
import auth.phone.AuthPhonePresenter2 as AuthPhoneAnalytics
import authphone.AuthPhoneView
import authphone.AuthPhoneViewState
import io.reactivex.CompletableSource
import io.reactivex.functions.Function
import authorization.di.AuthScreenDeps
import com.talvovan.architecture.BaseMvpPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.exceptions.CompositeException
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.subjects.PublishSubject
import moxy.InjectViewState
import ru.pridanor.core.extensions.BreadcrumbException

@InjectViewState
class AuthPhonePresenter(
    private val tag: String?,
    private val navigator: Router,
    private val authRepository: AuthInteractor,
    private val schedulers: SchedulerProvider,
    private val listenerSubject: PublishRelay<EventCategory>?,
    private val phoneFormatter: PhoneFormatter,
    private val analyticsSender: AuthPhoneAnalytics,
    private val deps: AuthScreenDeps,
    private val appResources: AppResources
) : BaseMvpPresenter<AuthPhoneView>() {

    /**
     * Holds the last verified number, which requestSmsCode sends, so it must be set before a
     * request.
     */
    private var phone: String = ""

    private val phoneChangeSubject = PublishSubject.create<String>()

    private var state: AuthPhoneViewState by observableState(AuthPhoneViewState(), viewState::renderState)

    /**
     * Started in onFirstViewAttach, and a PublishSubject does not replay, so changes emitted
     * before then are dropped. Empty strings are ignored, and an unchanged verification result is
     * not handled twice. For example, "79991234567" matches PHONE_REGEX and sends the code, while
     * "7999" only sets isSendSmsVisible to result.isFilled.
     */
    private fun subscribeToPhoneChanges() {
        phoneChangeSubject
            .filter { it.isNotEmpty() }
            .map { phoneFormatter.verifyPhone(it) }
            .distinctUntilChanged()
            .subscribe { result ->
                phone = result.phone
                if (result.phone.matches(PHONE_REGEX)) {
                    onSendSmsClick()
                } else {
                    state = state.copy(isSendSmsVisible = result.isFilled)
                }
            }
            .addTo(disposables)
    }

    private fun requestSmsCode() {
        // Keeps the button visible while the request runs, also when auto-submit started it.
        state = state.copy(isSendSmsVisible = true)

        // doOnSubscribe and doFinally bracket the request with isLoading, which renderState turns
        // into a disabled form and a progress bar.
        val completable = authRepository
            .requestSmsCode(phone)
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe { state = state.copy(isLoading = true) }
            .doFinally { state = state.copy(isLoading = false) }
        // The error branch logs, shows the message and reports the message text and code to
        // analytics. The success branch opens the code screen for this tag and phone.
        val observer = CallbackCompletableObserver({
            Logger.error(it)
            val error = it.toErrorInfo()
            navigator.showMessage(error.message)
            analyticsSender.onSendFailed(appResources.getString(error.message), error.code)
        }, {
            navigator.goTo(AuthScreens.createScreen(tag, phone))
        })
        // Attaches the subscription point's stack trace to any error.
        val breadcrumb = BreadcrumbException()
        // Any error reaches the observer wrapped in a CompositeException that also carries the
        // breadcrumb.
        completable
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(Function<Throwable, CompletableSource> { throw CompositeException(it, breadcrumb) })
            .subscribe(observer)
        // Registering the observer lets the presenter's disposables cancel a pending request.
        observer.addTo(disposables)
    }

    fun onPrivacyClick() {
        viewState.showLoading()
        navigator.openUrl(deps.scopeName)
    }

    /**
     * Hides the keyboard, then the view opens its fixed authorization URI.
     */
    fun onAlfaIdClick() {
        viewState.showLoading()
        viewState.hideLoading()
    }

    /**
     * Finishes the screen, then reports ButtonCategory to the tag's result when a tag exists. The
     * relay, if present, gets the same event either way.
     */
    fun onCloseClick() {
        analyticsSender.onBackPressed()
        navigator.finish()

        if (tag != null) {
            navigator.sendResult(tag, EventCategory.ButtonCategory)
        }

        listenerSubject?.accept(EventCategory.ButtonCategory)
    }

    fun onPhoneChanged(phone: String) {
        Logger.debug(phone)
        phoneChangeSubject.onNext(phone)
    }

    /**
     * With a tag, skipping finishes the screen and reports SystemCategory. Without one, it
     * replaces the screen with deps.router and sends no event.
     */
    fun onSkipClick() {
        analyticsSender.onSkipClicked()
        if (tag != null) {
            navigator.finish()
            navigator.sendResult(tag, EventCategory.SystemCategory)
            listenerSubject?.accept(EventCategory.SystemCategory)
        } else {
            navigator.replace(deps.router)
        }
    }

    fun onLoginClick() {
        analyticsSender.onSupportClicked()
        viewState.showLoading()
        navigator.goTo(deps.rootRouter)
    }

    fun onSendSmsClick() {
        analyticsSender.onSendCodeClicked()
        requestSmsCode()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        subscribeToPhoneChanges()
        analyticsSender.onLoaded()
    }

    private companion object {
        /**
         * matches() needs the whole string to fit: 7 followed by exactly ten digits, eleven
         * characters in all.
         */
        private val PHONE_REGEX = "^7\\d{10}".toRegex()
    }
}
