/*
 * Drives the delete-account sheet: it reports analytics for opening, for reason taps and for
 * closing, and it runs the deletion request. deleteAccount subscribes to
 * AuthInteractor.deleteAccount and delivers the outcome on the main thread. The observer is kept
 * in a CompositeDisposable that onDestroy disposes, so no callback runs after the presenter is
 * destroyed. On success it pops back to the tag and replaces the screen with the main screen,
 * carrying OpenDeleteAccountDialog. On failure it reports the error code and text and shows the
 * message.
 */
package com.talvovan.app.screens.deleteaccount

import app.accountdeletion.analytics.AccountDeletionAnalytics
import auth.flow.AuthInteractor
import com.talvovan.app.deeplink.DeepLinkAction
import app.navigation2.Screens
import io.reactivex.disposables.CompositeDisposable
import app.ui.insets.toErrorInfo
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Function
import logging.AppLoggerImpl
import threading.MainThreadScheduler
import moxy.MvpPresenter
import moxy.MvpView
import app.navigation4.Router
import io.reactivex.internal.observers.CallbackCompletableObserver
import app.resources.AppResources
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider

internal class DeleteAccountPresenter(
    private val tag: String,
    private val authorizationRepository: AuthInteractor,
    private val schedulers: SchedulerProvider,
    private val navigator: Router,
    private val analytics: AccountDeletionAnalytics,
    private val appResources: AppResources,
) : MvpPresenter<MvpView>() {

    private val disposables = CompositeDisposable()

    fun deleteAccount() {
        val completable = authorizationRepository.deleteAccount()
            .observeOn(schedulers.ioScheduler())
            .doOnSubscribe(::doNothing)
        // CallbackCompletableObserver takes the error callback first and the completion callback
        // second.
        val observer = CallbackCompletableObserver(
            {
                AppLoggerImpl.logError(it)
                val errorInfo = it.toErrorInfo()
                analytics.reportFailure(errorInfo.code, appResources.resolveText(errorInfo.message))
                AppLoggerImpl.logError(errorInfo.throwable)
                navigator.showMessage(errorInfo.message)
            },
            {
                analytics.reportAccountDeleted()
                goBack()
                navigator.replace(Screens.main(DeepLinkAction.OpenDeleteAccountDialog))
            },
        )
        completable
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(CompositeErrorMapper(BreadcrumbException()))
            .subscribe(observer)
        disposables.add(observer)
    }

    // Rethrows the error together with the breadcrumb captured where the chain was built
    class CompositeErrorMapper(private val breadcrumbException: BreadcrumbException) : Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource {
            throw CompositeException(t, breadcrumbException)
        }
    }

    fun goBack() {
        navigator.popToTag(tag)
    }

    fun onThirdReasonSelected() {
        analytics.reportOtherTapped()
    }

    fun onSecondReasonSelected() {
        analytics.reportOutOfZoneTapped()
    }

    fun onFirstReasonSelected() {
        analytics.reportSlowDeliveryTapped()
    }

    private fun doNothing(disposable: Disposable) = Unit

    /**
     * This runs once for the presenter, not on each view reattach, so reportStart fires once per
     * sheet.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        analytics.reportStart()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
        analytics.reportClosed()
    }
}
