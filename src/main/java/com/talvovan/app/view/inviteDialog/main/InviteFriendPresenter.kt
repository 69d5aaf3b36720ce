/*
 * Loads the referral promo for the invite dialog and turns user actions into navigation, analytics
 * and a share event. onFirstViewAttach tracks the opening and starts loadRequest. A successful
 * response moves state from Empty to Success and stores the rules text for the details screen. A
 * failed load logs, shows a message and closes. onConfirmClick publishes the promo code and marks
 * the share confirmed, which close checks before recording a cancel.
 */
package com.talvovan.app.view.inviteDialog.main

import app.invite.share.InviteShareAnalytics
import app.auth.TalvovanRepository as ApiRepository
import com.talvovan.architecture.BaseMvpPresenter
import app.ui.bottomsheet.observableState
import app.ui.insets.toErrorInfo as asInfo
import app.ui.insets.disposeBy as disposeOnDestroy
import com.jakewharton.rxrelay2.PublishRelay
import app.promo.PromoView
import app.promo.PromoResult as InviteFriendState
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import logging.AppLogger
import app.common.ReferralCode
import app.navigation4.Router
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import app.navigation2.Screens
import io.reactivex.internal.observers.ConsumerSingleObserver
import threading.MainThreadScheduler

class InviteFriendPresenter(
    private val tag: String,
    private val apiRepository: ApiRepository,
    private val navigator: Router,
    private val schedulers: SchedulerProvider,
    private val analytics: InviteShareAnalytics,
    private val listenerSubject: PublishRelay<String>
) : BaseMvpPresenter<PromoView>() {

    /**
     * Starts as Empty and is wired to viewState::showPromoResult, so assigning state is how the
     * view gets the loaded promo.
     */
    private var state: InviteFriendState by observableState(InviteFriendState.Empty, viewState::showPromoResult)

    private var confirmed: Boolean = false

    /**
     * Holds ReferralCode.rules after a successful load. Until then it is empty, and onDetailsClick
     * passes that empty string.
     */
    private var promoCode: String = ""


    private fun loadRequest() {
        val single = apiRepository.getReferralInfo()
            .observeOn(schedulers.uiScheduler())
        val onSuccess = Consumer<ReferralCode> {
            state = InviteFriendState.Success(it.promocode, it.description)
            promoCode = it.rules
        }
        val onError = Consumer<Throwable> {
            AppLogger.log(it)

            val error = it.asInfo()
            AppLogger.errorMessage(error.message)

            navigator.showMessage(error.message)

            close()
        }
        val subscriber = ConsumerSingleObserver(onSuccess, onError)
        // Records where the request was subscribed so that later errors carry this call site
        val breadcrumb = BreadcrumbException()
        single.observeOn(MainThreadScheduler.scheduler())
            .onErrorResumeNext(Function<Throwable, SingleSource<out ReferralCode>> {
                // Rethrowing wraps the original error with the breadcrumb. A network IOException,
                // for example, reaches onError as CompositeException(IOException, breadcrumb).
                throw CompositeException(it, breadcrumb)
            })
            .subscribe(subscriber)
        subscriber.disposeOnDestroy(disposables)
    }

    fun close() {
        if (!confirmed) {
            analytics.trackShareCanceled()
        }
        navigator.popToTag(tag)
    }

    fun onDetailsClick() {
        navigator.goTo(
            Screens.inviteFriendDetailsDialog.create("InviteFriendDetailsDialog", promoCode)
        )
    }

    fun onConfirmClick() {
        val confirmedState = state
        if (confirmedState is InviteFriendState.Success) {
            // PublishRelay delivers only to subscribers present now, and the dialog stays open.
            // Setting confirmed then stops close from tracking a cancel.
            listenerSubject.accept(confirmedState.promoCode)
            confirmed = true
        } else {
            AppLogger.logError("State must be " + InviteFriendState.Success::class.simpleName)
        }
    }

    override fun onFirstViewAttach() {
        analytics.trackScreenOpened()
        loadRequest()
    }

    companion object
}
