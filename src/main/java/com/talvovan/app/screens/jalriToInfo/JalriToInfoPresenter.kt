/*
 * Tracks whether the user is subscribed to one place and drives `JalriToInfoView` from that state.
 * `onFirstViewAttach` reads the starting state from `PlaceIdStore`, and `updateState` is the one
 * place that changes the field and renders a new style. When the user is unsubscribed, the action
 * button requests a subscription, and an anonymous user is first sent to phone authorization,
 * whose result restarts the request. When the user is subscribed, the button sends an empty
 * outcome to the caller's tag and closes the screen. All Rx subscriptions share `disposables2` and
 * are cleared in `onDestroy`.
 */
package com.talvovan.app.screens.jalriToInfo

import app.analytics.category.EventCategory
import com.talvovan.app.screens.info.InfoFragment
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.CompositeException
import logging.Logger2
import moxy.InjectViewState
import app.navigation4.Router
import app.ui.placeholder.Outcome
import io.reactivex.rxkotlin.addTo
import app.ui.insets.toErrorInfo
import app.auth.TalvovanRepository as ApiService
import app.auth.AuthStorage
import app.auth.PlaceIdStore
import ru.pridanor.core.extensions.BreadcrumbException
import ru.pridanor.core.utils.TextContainer
import app.scheduler.SchedulerProvider
import app.navigation2.ScreenResults
import app.navigation2.Screens
import app.jalrito.view.JalriToInfoView
import threading.MainThreadScheduler

@InjectViewState
class JalriToInfoPresenter(
    private val tag: String?,
    private val placeId: String,
    private val placeImage: String?,
    private val authStateRepository: AuthStorage,
    private val navigator: Router,
    private val api: ApiService,
    private val resultsBuffer: ScreenResults,
    private val jalriToSubscriptionStateRepository: PlaceIdStore,
    private val schedulers: SchedulerProvider,
) : BaseMvpPresenter<JalriToInfoView>() {
    /**
     * This default applies only until `onFirstViewAttach` replaces it with the stored state.
     */
    private var subscriptionState = SubscriptionState.UNSUBSCRIBED

    private val disposables2 = CompositeDisposable()

    /**
     * The unsubscribed style shows the place image as a `PathIcon` with the brand button colour.
     * The subscribed style shows an emoji and gives no button colour.
     */
    private fun createStyle(state: SubscriptionState): InfoFragment.Content = when (state) {
        SubscriptionState.SUBSCRIBED -> InfoFragment.Content.EmojiContent(
            title = TextContainer.ResContainer(R.string.place__soon_open_title_subscribed),
            desc = TextContainer.ResContainer(R.string.place__soon_open_desc_subscribed),
            buttonText = TextContainer.ResContainer(R.string.place__soon_open_button_text_subscribed),
            emoji = TextContainer.ResContainer(R.string.place__soon_open_emoji_not_subscribed),
        )

        SubscriptionState.UNSUBSCRIBED -> InfoFragment.Content.ImageContent(
            title = TextContainer.ResContainer(R.string.place__soon_open_title),
            desc = TextContainer.ResContainer(R.string.place__soon_open_desc),
            buttonText = TextContainer.ResContainer(R.string.place__soon_open_button_text),
            buttonColor = R.attr.colorJalriTo,
            image = InfoFragment.Content.Icon.PathIcon(placeImage),
        )
    }

    /**
     * The result listener is attached before navigating, so it is already active when the
     * authorization screen reports back under this tag.
     */
    private fun observeAuthorization() {
        resultsBuffer.observeMessage(SOON_OPEN_TAG_AUTHORIZATION)
            .subscribe(::onAuthResult).addTo(disposables2)

        navigator.goTo(Screens.authPhone(SOON_OPEN_TAG_AUTHORIZATION))
    }

    /**
     * Only a `ScreenCategory` result counts as a successful login. Any other result is ignored,
     * and the state stays `UNSUBSCRIBED`.
     */
    private fun onAuthResult(result: EventCategory) {
        if (result is EventCategory.ScreenCategory) {
            requestSubscription()
        }
    }

    private fun requestSubscription() {
        // Keeps the call site so that errors delivered asynchronously still point here
        val breadcrumb = BreadcrumbException()
        // `doOnSubscribe` shows `Loading` as soon as the request starts. Errors are rethrown as a
        // `CompositeException` that includes the breadcrumb, and both result callbacks run on the
        // main-thread scheduler.
        api.subscribeToJalriToPlace(placeId)
            .observeOn(schedulers.uiScheduler())
            .doOnSubscribe(::showLoading)
            .observeOn(MainThreadScheduler.get())
            .onErrorResumeNext { throw CompositeException(it, breadcrumb) }
            .subscribe(
                {
                    updateState(SubscriptionState.SUBSCRIBED)
                    // The place is recorded in the store only after a success, so the next
                    // `onFirstViewAttach` for this place opens in the subscribed state.
                    jalriToSubscriptionStateRepository.addPlace(placeId)
                },
                { error ->
                    Logger2.d(error)
                    val errorInfo = error.toErrorInfo()
                    // On failure the view falls back from `Loading` to the unsubscribed content,
                    // so the user can try again.
                    updateState(SubscriptionState.UNSUBSCRIBED)
                    navigator.showMessage(errorInfo.message)
                },
            ).addTo(disposables2)
    }

    /**
     * The `Disposable` parameter is unused. It exists only so this method fits `doOnSubscribe`'s
     * signature.
     */
    private fun showLoading(disposable: Disposable) {
        viewState.showState(ViewState.Loading)
    }

    private fun updateState(value: SubscriptionState) {
        subscriptionState = value
        viewState.showState(ViewState.Content2(createStyle(subscriptionState)))
    }

    fun onActionClicked() {
        when (subscriptionState) {
            SubscriptionState.SUBSCRIBED -> {
                // With a null or empty tag, no outcome is sent and the screen simply closes.
                if (!tag.isNullOrEmpty()) {
                    resultsBuffer.observeMode(tag).accept(Outcome.Empty)
                }
                goBack()
            }

            SubscriptionState.UNSUBSCRIBED -> {
                if (authStateRepository.isAnonymous) {
                    observeAuthorization()
                } else {
                    requestSubscription()
                }
            }
        }
    }

    fun goBack() {
        navigator.finish()
    }

    /**
     * This runs once for each presenter instance, so a recreated view reuses the current state
     * instead of reading the store again.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        val isSubscribed = jalriToSubscriptionStateRepository.containsPlace(placeId)
        updateState(if (isSubscribed) SubscriptionState.SUBSCRIBED else SubscriptionState.UNSUBSCRIBED)
    }

    override fun onDestroy() {
        disposables2.clear()
        super.onDestroy()
    }

    private companion object Sentinel {
        private const val SOON_OPEN_TAG_AUTHORIZATION = "SOON_OPEN_TAG_AUTHORIZATION"
    }

    sealed class ViewState {
        class Content2(val style: InfoFragment.Content) : ViewState()

        object Loading : ViewState()
    }

    enum class SubscriptionState {
        SUBSCRIBED,
        UNSUBSCRIBED
    }
}
