/*
 * Drives the order rating screen: it loads the order and its rating criteria, tracks a like or
 * dislike choice, and sends a 5 or 1 rating with an optional comment and disliked criteria. On
 * first attach it subscribes the like state to the view, starts loading, and listens to tip
 * events. submitRating stores the comment, rating and criteria in fields that sendRating later
 * reads. When a liked order still allows tips, the rating waits until the tip delegate reports a
 * finished tip or sends a ShowTipDialog event. All subscriptions go into one CompositeDisposable,
 * which is disposed in onDestroy.
 */
package com.talvovan.app.screens.rateorder

import rateorder.OrderRatingAnalytics
import android.content.DialogInterface
import app.auth.TalvovanRepository as ApiRepository
import com.talvovan.client.R
import io.reactivex.disposables.CompositeDisposable
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.rxkotlin.addTo
import extensions.currentValue
import app.ui.insets.toErrorInfo
import app.ui.insets.toResult
import io.reactivex.CompletableSource
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.qualavik.LikeState
import app.qualavik.QualaVikView
import logging.Logger
import app.order.rate.OrderRateMapper
import moxy.InjectViewState
import moxy.MvpPresenter
import app.navigation4.Router
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.OrderInfo
import ru.pridanor.core.data.model.responses.orders.RateCriteria
import ru.pridanor.core.data.model.responses.orders.RateCriteriaResponce
import ru.pridanor.core.data.model.responses.orders.UserOrderInfo
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import threading.MainThreadScheduler
import app.checkout2.SendTipDelegate
import app.checkout2.SendTipEvent

@InjectViewState
class RateOrderPresenter(
    private val orderId: String,
    private val sendTipDelegate: SendTipDelegate,
    private val apiRepository: ApiRepository,
    private val analytics: OrderRatingAnalytics,
    private val rateListener: Consumer<Int>,
    private val navigator: Router,
    private val schedulersProvider: SchedulerProvider,
    private val viewMapper: OrderRateMapper,
    private val appResources: AppResources
) : MvpPresenter<QualaVikView>() {

    /**
     * Stays null until loadOrderData succeeds; submitRating and sendRating do nothing while it is
     * null.
     */
    private var orderInfo: OrderInfo? = null
    /**
     * Starts at STATE_NONE and replays the latest value, so a new subscriber gets the current
     * choice at once.
     */
    private val currentDialogState = BehaviorRelay.createDefault(LikeState.STATE_NONE)

    /**
     * The next three fields are set by submitRating and read by sendRating, which may run later,
     * after the tip flow.
     */
    private var comment: String? = null
    private var rating: Int = -1
    private var dislikedCriteria: List<RateCriteria> = listOf()
    private val disposables = CompositeDisposable()

    /**
     * A finished tip is confirmed to the user, then the stored rating is sent.
     */
    private fun onTipSent() {
        navigator.showMessage(TextContainer.ResContainer(R.string.tip_send_successful))
        sendRating()
    }

    private fun trackClose() {
        analytics.trackCancelled()
    }

    private fun trackDislike() {
        analytics.trackDislike()
    }

    private fun trackLike() {
        analytics.trackLike()
    }

    private fun sendRating() {
        // Returns without a request if the order has not loaded yet.
        val info = orderInfo ?: return
        val criteriaIds = dislikedCriteria.map { it.id }
        // Created here so a failure can be reported together with the place where the request was
        // started.
        val breadcrumb = BreadcrumbException()
        apiRepository
            .sendOrderRate(info.id, comment.toString().trim(), rating, criteriaIds)
            .observeOn(MainThreadScheduler.mainThread())
            .doOnSubscribe { viewState.showLoading() }
            .doFinally { viewState.hideLoading() }
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(RethrowOnCompletableError(breadcrumb))
            .subscribe(
                Action {
                    // On success the screen closes and the listener gets the rating (5 or 1).
                    // Analytics gets the disliked criteria, which is an empty list for a like.
                    navigator.finish()
                    rateListener.accept(rating)
                    analytics.trackRated(
                        rating,
                        comment.orEmpty().isNotEmpty(),
                        dislikedCriteria.map { it.name },
                        criteriaIds
                    )
                },
                Consumer { error ->
                    Logger.logError(error)
                    // On failure the message is shown and the screen still closes, so the user is
                    // not left on a half-finished rating.
                    val errorInfo = error.toErrorInfo()
                    val messageText = appResources.getString(errorInfo.message)
                    navigator.showMessage(TextContainer.StringTextContainer(messageText))
                    navigator.finish()
                    analytics.trackRateFailed(messageText, errorInfo.code)
                }
            ).addTo(disposables)
    }

    /**
     * A plain error alert whose only OK button just dismisses it.
     */
    private fun showErrorDialog(message: TextContainer) {
        navigator.showAlertDialog(
            title = TextContainer.ResContainer(R.string.error),
            message = message,
            neutralButtonText = TextContainer.ResContainer(R.string.ok),
            neutralButtonAction = DismissDialogHandler
        )
    }

    private fun subscribeDialogState() {
        // Fires at once with STATE_NONE, so the view starts empty. Each later like or dislike tap
        // swaps the view to content or error.
        currentDialogState.subscribe {
            when (it) {
                LikeState.STATE_LIKED -> viewState.showContent()
                LikeState.STATE_DISLIKED -> viewState.showError()
                LikeState.STATE_NONE -> viewState.showEmpty()
            }
        }.addTo(disposables)
    }

    private fun subscribeTipEvents() {
        // Loading and error events go straight to the view. FinishTip sends the rating after a
        // thanks message, and ShowTipDialog sends it with no message.
        sendTipDelegate.subscribeEvents {
            when (it) {
                is SendTipEvent.ShowError -> showErrorDialog(TextContainer.ResContainer(it.errorResId))
                SendTipEvent.ShowProgress -> viewState.showLoading()
                SendTipEvent.HideProgress -> viewState.hideLoading()
                SendTipEvent.FinishTip -> onTipSent()
                SendTipEvent.ShowTipDialog -> sendRating()
            }
        }
    }

    /**
     * STATE_NONE throws, so submitRating returns before it without a like or dislike tap.
     */
    private fun LikeState.ratingForState() = when (this) {
        // A like rates 5 and a dislike rates 1.
        LikeState.STATE_LIKED -> 5
        LikeState.STATE_DISLIKED -> 1
        LikeState.STATE_NONE -> throw IllegalStateException("Can not get rating for STATE_NONE state")
    }

    /**
     * Offers a tip only for a like on an order that allows tips and has none sent yet. For
     * example, if sentTips is true, the rating is sent at once.
     */
    private fun LikeState.canSendTip(orderInfo: OrderInfo) =
        this == LikeState.STATE_LIKED && orderInfo.canSendTips && !orderInfo.sentTips

    private fun loadOrderData() {
        val breadcrumb = BreadcrumbException()
        // Both requests run together. getOrThrow rethrows the failure of either one, so the
        // combined Single fails unless both succeed, and on success it emits the pair of order and
        // criteria.
        Single.zip(
            apiRepository.getOrderInfo(orderId).toResult(),
            apiRepository.getOrderCriteria(orderId).toResult(),
            fun(
                order: Result<UserOrderInfo>,
                criteria: Result<RateCriteriaResponce>
            ) = order.getOrThrow().orderInfo to criteria.getOrThrow().criteria
        )
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSubscribe { viewState.showLoading() }
            .doFinally { viewState.hideLoading() }
            .observeOn(MainThreadScheduler.mainThread())
            .onErrorResumeNext(RethrowOnSingleError(breadcrumb))
            .subscribe(
                Consumer { orderData ->
                    val (orderInfo, criteria) = orderData
                    // Storing the order is what lets submitRating go ahead. Analytics gets the
                    // order before trackAppear is sent.
                    this.orderInfo = orderInfo
                    analytics.setOrderInfo(orderInfo)
                    analytics.trackAppear()
                    val rateInfo = viewMapper.buildRateInfo(orderInfo, criteria)
                    viewState.showState(rateInfo)
                },
                Consumer { error ->
                    Logger.logError(error)
                    val errorInfo = error.toErrorInfo()
                    Logger.logError(errorInfo.throwable)
                    // A load failure shows the message and closes the screen, since there is
                    // nothing to rate.
                    navigator.showMessage(errorInfo.message)
                    navigator.finish()
                    analytics.trackLoadFailed(
                        orderId,
                        appResources.getString(errorInfo.message),
                        errorInfo.code
                    )
                }
            )
            .addTo(disposables)
    }

    // region Presenter API
    fun onClose() {
        trackClose()
        navigator.finish()
    }

    /**
     * The state change reaches the view through the subscription made in subscribeDialogState.
     */
    fun onDislikeClicked() {
        trackDislike()
        currentDialogState.accept(LikeState.STATE_DISLIKED)
    }

    fun onLikeClicked() {
        trackLike()
        currentDialogState.accept(LikeState.STATE_LIKED)
    }

    fun submitRating(text: String, dislikedItems: List<RateCriteria>) {
        // Ignored until the order has loaded.
        val orderInfo = orderInfo ?: return
        // This is STATE_NONE until a like or dislike tap, which has no rating: nothing is sent.
        val currentState = currentDialogState.currentValue().takeIf { it != LikeState.STATE_NONE } ?: return
        this.comment = text

        rating = currentState.ratingForState()
        // Criteria are kept only for a dislike; with a like they are dropped even if some were
        // passed.
        dislikedCriteria = dislikedItems.takeIf { currentState == LikeState.STATE_DISLIKED }.orEmpty()

        // Tracks the criteria exactly as passed in, not the filtered list that is sent.
        analytics.trackRateTapped(
            rating, text.isNotEmpty(),
            dislikedItems.map { it.name },
            dislikedItems.map { it.id }
        )
        // Example: a like on a tippable order opens the tip dialog, and a dislike sends the rating
        // at once.
        when {
            currentState.canSendTip(orderInfo) -> sendTipDelegate.showTipDialog(orderInfo)
            else -> sendRating()
        }
    }

    // endregion

    // region Lifecycle

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any pending load or send, so its callbacks cannot reach a destroyed presenter.
        disposables.dispose()
        sendTipDelegate.dispose()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The state subscription comes first so the empty state shows before loading starts. Tip
        // events are wired last, before any submit can happen.
        subscribeDialogState()
        loadOrderData()
        subscribeTipEvents()
    }

    // endregion

    // region Static helpers

    companion object

    /**
     * A stateless handler shared by every error dialog.
     */
    private object DismissDialogHandler : (DialogInterface, Int) -> Unit {
        override fun invoke(dialog: DialogInterface, which: Int) = dialog.dismiss()
    }

    // Rethrows the error together with the breadcrumb captured where the chain was subscribed
    private class RethrowOnSingleError<E>(private val breadcrumb: BreadcrumbException) :
        Function<Throwable, SingleSource<E>> {
        /**
         * RxJava passes an exception thrown here downstream as the error, now a CompositeException
         * of the original error and the breadcrumb.
         */
        override fun apply(t: Throwable): SingleSource<E> = throw CompositeException(t, breadcrumb)
    }

    /**
     * The Completable counterpart of the class above, used by sendRating.
     */
    private class RethrowOnCompletableError(private val breadcrumb: BreadcrumbException) :
        Function<Throwable, CompletableSource> {
        override fun apply(t: Throwable): CompletableSource = throw CompositeException(t, breadcrumb)
    }

    // endregion
}
