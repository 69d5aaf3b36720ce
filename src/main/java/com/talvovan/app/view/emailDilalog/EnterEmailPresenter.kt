/*
 * Loads the current user when the first view attaches, keeps the name, surname and email, and
 * shows the email in the view. updateEmail sends an update built from the stored names plus the
 * new email; on success it navigates back to the tag, and on failure it shows a message. Both
 * requests subscribe on the io scheduler, observe on the ui and then the main thread, and toggle
 * loading through doOnSubscribe and doFinally. Errors are rethrown together with a
 * BreadcrumbException made at subscription time. Every request lives in one CompositeDisposable
 * that is disposed in onDestroy, and each step reports an analytics event.
 */
package com.talvovan.app.view.emailDilalog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import logging.Logger
import threading.MainThreadScheduler
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.auth.TalvovanRepository as ApiRepository
import app.resources.AppResources
import ru.pridanor.core.data.model.requests.UpdateUser
import ru.pridanor.core.data.model.responses.user.UserInfo
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import emailedit.EmailEditTracker
import app.support2.EmailView

@InjectViewState
internal class EnterEmailPresenter(
    private val apiRepository: ApiRepository,
    private val schedulers: SchedulerProvider,
    private val analytics: EmailEditTracker,
    private val tag: String,
    private val navigator: Router,
    private val appResources: AppResources
) : MvpPresenter<EmailView>() {

    /**
     * These stay null until the load in onFirstViewAttach succeeds; in that case updateEmail sends
     * empty strings for the names.
     */
    private var firstName: String? = null
    private var lastName: String? = null
    private var email: String? = null

    private val disposables = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()

        // dispose rather than clear, because the presenter is not reused after onDestroy and any
        // in-flight request is cancelled.
        disposables.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        analytics.trackStart()
        // doOnSubscribe turns loading on when the request starts, and doFinally turns it off after
        // success, error or disposal.
        val userSingle = apiRepository
            .getUser()
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(this::showUserLoading)
            .doFinally(this::hideUserLoading)
        val onSuccess = Consumer<UserInfo> { result ->
            firstName = result.user.name
            lastName = result.user.surname
            email = result.user.email
            // A null email is shown as an empty field.
            viewState.showEmail(email.orEmpty())
        }
        val onError = Consumer<Throwable> { throwable ->
            Logger.logError(throwable)
            val errorInfo = throwable.toErrorInfo()
            // The message goes to the navigator unresolved, unlike updateEmail, which resolves it
            // to a string first.
            navigator.showMessage(errorInfo.message)
        }
        // ConsumerSingleObserver is itself a Disposable, so adding it after subscribe lets
        // onDestroy cancel the request.
        val observer = ConsumerSingleObserver(onSuccess, onError)
        // Records the subscribing call site so it shows up in the error's stack trace
        val breadcrumb = BreadcrumbException()
        userSingle
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(UserErrorMapper(breadcrumb))
            .subscribe(observer)
        observer.addTo(disposables)
    }

    fun onCancelClick() {
        analytics.trackCancel()
        // This only hides the keyboard and cursor before the dialog is left.
        viewState.showError()
        navigator.popToTag(tag)
    }

    fun updateEmail(email: String) {
        analytics.trackSaveClicked()
        // For example, a loaded name "Ann" with a null surname produces name "Ann", surname "" and
        // the email just typed.
        val updateData = UpdateUser(
            name = firstName.orEmpty(),
            surname = lastName.orEmpty(),
            email = email
        )
        val updateSingle = apiRepository
            .updateUser(updateData, null)
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(this::showUpdateLoading)
            .doFinally(this::hideUpdateLoading)
        val onSuccess = Consumer<UserInfo> {
            analytics.trackSaved()
            viewState.showError()
            navigator.popToTag(tag)
        }
        val onError = Consumer<Throwable> { throwable ->
            Logger.logError(throwable)
            val errorInfo = throwable.toErrorInfo()
            // The text is resolved once, so analytics and the on-screen message get the same
            // string.
            val message = appResources.resolveText(errorInfo.message)
            analytics.trackSaveFailed(errorInfo.code, message)
            navigator.showMessage(TextContainer.StringTextContainer(message))
        }
        val observer = ConsumerSingleObserver(onSuccess, onError)
        // Records the subscribing call site so it shows up in the error's stack trace
        val breadcrumb = BreadcrumbException()
        updateSingle
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext(UpdateErrorMapper(breadcrumb))
            .subscribe(observer)
        observer.addTo(disposables)
    }

    /**
     * The Disposable parameter is there only to match the Consumer<Disposable> that doOnSubscribe
     * expects.
     */
    private fun showUserLoading(@Suppress("UNUSED_PARAMETER") disposable: Disposable) {
        viewState.setLoading(true)
    }

    private fun hideUserLoading() {
        viewState.setLoading(false)
    }

    private fun showUpdateLoading(@Suppress("UNUSED_PARAMETER") disposable: Disposable) {
        viewState.setLoading(true)
    }

    private fun hideUpdateLoading() {
        viewState.setLoading(false)
    }


    /**
     * This throws on every call instead of returning a fallback source, so the request still ends
     * in error, now carrying the breadcrumb.
     */
    private class UserErrorMapper(private val exception: BreadcrumbException) :
        Function<Throwable, SingleSource<out UserInfo>> {

        override fun apply(t: Throwable): SingleSource<out UserInfo> {
            throw CompositeException(t, exception)
        }
    }

    /**
     * This is identical to UserErrorMapper but is used for the update request.
     */
    private class UpdateErrorMapper(private val exception: BreadcrumbException) :
        Function<Throwable, SingleSource<out UserInfo>> {

        override fun apply(t: Throwable): SingleSource<out UserInfo> {
            throw CompositeException(t, exception)
        }
    }
}
