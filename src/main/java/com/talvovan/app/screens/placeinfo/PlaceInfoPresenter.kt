/*
 * Drives the place info screen: on first attach updateState turns the Place into header, rating,
 * delivery, info and service items through the mapper and stores a copied PlaceInfoViewState,
 * handing the view's showState to stateDelegate. toggleLike sends one add or remove favorite
 * request at a time, and on success updates isFavorite and the shown like count. That count is the
 * loaded likesCount adjusted for the gap between the loaded favorited flag and the current one. On
 * close, a changed favorite flag is reported to the screen results buffer under the tag.
 */
package com.talvovan.app.screens.placeinfo

import app.analytics4.PlaceInfoAnalytics
import app.place.state.PlaceInfoViewState
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.client.R
import app.ui.bottomsheet.stateDelegate
import io.reactivex.rxkotlin.addTo
import app.ui.insets.orZero
import app.ui.insets.toErrorInfo
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.exceptions.CompositeException
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.like.PlaceInfoMapper
import app.like.PlaceInfoView
import app.like.SheetState
import logging.Logger2
import app.money.CurrencyFormatter
import moxy.InjectViewState
import app.navigation4.Router
import io.reactivex.internal.observers.ConsumerSingleObserver
import app.auth.TalvovanRepository as ApiRepository
import app.resources.AppResources
import app.navigation2.ScreenResults
import ru.pridanor.core.data.model.responses.places.Place
import ru.pridanor.core.extensions.BreadcrumbException
import threading.MainThreadScheduler
import app.scheduler.SchedulerProvider
import app.session.SessionStore
import app.share.chooser.ChooserDataFactory

@InjectViewState
class PlaceInfoPresenter(
    private val tag: String,
    private val place: Place,
    private val wasFavorite: Boolean,
    private val navigator: Router,
    private val apiRepository: ApiRepository,
    private val schedulersProvider: SchedulerProvider,
    private val screenResultsBuffer: ScreenResults,
    private val placeInfoViewMapper: PlaceInfoMapper,
    private val shareChooserDataFactory: ChooserDataFactory,
    private val analytics: PlaceInfoAnalytics,
    private val appResources: AppResources,
    private val localRepository: SessionStore,
    private val moneyAmountFormatter: CurrencyFormatter
) : BaseMvpPresenter<PlaceInfoView>() {

    private var state: PlaceInfoViewState by stateDelegate(PlaceInfoViewState(), viewState::showState)
    /**
     * Starts equal to wasFavorite; onScreenClosed compares the two to decide whether to report a
     * result.
     */
    private var isFavorite = wasFavorite

    /**
     * Holds the observer of the latest like request, which toggleLike uses to ignore taps while
     * that request is still running.
     */
    private val likeButtonDisposable by disposableDelegate()

    /**
     * Chooses the call from the current flag and emits the new flag on completion, e.g. isFavorite
     * true calls removeFavorite and emits false.
     */
    private fun createLikeRequest(): Single<Boolean> {
        return if (isFavorite) {
            apiRepository.removeFavorite(place.id).toSingleDefault(false)
        } else {
            apiRepository.addFavorite(place.id).toSingleDefault(true)
        }
    }

    /**
     * place.likesCount already counts place.favorited, so only a change from it shifts the total:
     * loaded unfavorited with 10 likes, now favorite, gives 11.
     */
    private fun likesCount(): Int {
        return when {
            place.favorited && isFavorite -> place.likesCount
            place.favorited && !isFavorite -> place.likesCount - 1
            !place.favorited && isFavorite -> place.likesCount + 1
            !place.favorited && !isFavorite -> place.likesCount
            else -> place.likesCount
        }
    }

    private fun updateState() {
        val header = placeInfoViewMapper.buildHeader(place, isFavorite, likesCount())
        val rating = placeInfoViewMapper.buildRatingItem(place)
        val deliveryPrices = placeInfoViewMapper.buildDeliveryItem(place)
        val infoCategories = placeInfoViewMapper.buildInfoItems(place)
        val mainCategories = placeInfoViewMapper.buildServiceItems(place)

        // Null when minOrderAmount is null or zero (signum 0), so no minimum price is shown;
        // otherwise it is formatted in the session currency.
        val minPrice = place.minOrderAmount?.takeUnless { it.signum() == 0 }
            ?.let { moneyAmountFormatter.format(place.minOrderAmount.orZero(), localRepository.currency) }
            ?.toString()

        // Each rebuild resets the selected category to "info" and drops null info items.
        state = state.copy(
            header = header,
            rating = rating,
            deliveryPrices = deliveryPrices,
            infoCategories = infoCategories.filterNotNull(),
            mainCategories = mainCategories,
            campaignDescription = place.importantDescription ?: "",
            placeCampaignTitle = appResources.getString(R.string.place_campaign),
            placeCampaignIcon = R.drawable.ic_prize,
            deliveryDescription = place.description ?: "",
            minPrice = minPrice,
            categoryInfoId = "info"
        )
    }

    fun openPlaceDetails() {
        navigator.popToTag(tag)
    }

    override fun onFirstViewAttach() {
        updateState()
        analytics.logAppear()
    }

    fun selectCategory(id: String) {
        // Only swaps the selected category id; the built items stay as they are.
        state = state.copy(categoryInfoId = id)
    }

    fun onScreenClosed() {
        analytics.logBack()
        // Reports only a real change: liked during this screen sends Hidden, unliked sends
        // Expanded.
        if (wasFavorite != isFavorite) {
            screenResultsBuffer.observeUser(tag).accept(if (isFavorite) SheetState.Hidden else SheetState.Expanded)
        }
    }

    fun toggleLike() {
        analytics.logLike()

        // ConsumerSingleObserver marks itself disposed after success or error, so a new request
        // starts only after the previous one finished; the tap is still logged before this check.
        if (likeButtonDisposable.get()?.isDisposed == false) {
            return
        }

        val single = createLikeRequest()
            .observeOn(schedulersProvider.uiScheduler())
        // Success stores the emitted flag and redraws likes from likesCount; failure shows the
        // mapped error message and logs it with its code.
        val observer = ConsumerSingleObserver<Boolean>(
            Consumer {
                analytics.logLikeSuccess()
                isFavorite = it
                viewState.showLikes(isFavorite, likesCount())
            },
            Consumer { throwable ->
                Logger2.d(throwable)
                val errorInfo = throwable.toErrorInfo()
                navigator.showMessage(errorInfo.message)
                analytics.logLikeFailed(appResources.resolve(errorInfo.message), errorInfo.code)
            }
        )
        // Captures the subscription site so it is reported alongside any error
        val breadcrumb = BreadcrumbException()
        // Errors are passed through CompositeErrorMapper before reaching the observer, so the
        // failure consumer sees an exception that carries the breadcrumb.
        single.observeOn(MainThreadScheduler.get()).onErrorResumeNext(CompositeErrorMapper(breadcrumb)).subscribe(observer)
        // Stored after subscribing so the next toggleLike can check whether this request has
        // ended.
        likeButtonDisposable.set(observer)
    }

    /**
     * Used as an onErrorResumeNext function that never supplies a fallback source: it throws, so
     * the stream still fails, now with the breadcrumb attached.
     */
    internal class CompositeErrorMapper(
        private val breadcrumb: BreadcrumbException
    ) : Function<Throwable, SingleSource<out Boolean>> {
        private fun throwComposite(error: Throwable): SingleSource<out Boolean> {
            throw CompositeException(error, breadcrumb)
        }

        override fun apply(t: Throwable): SingleSource<out Boolean> {
            return throwComposite(t)
        }
    }

    fun onShareClick() {
        analytics.logShare()
        // Builds the share chooser from the place's share URL and hands it to the view.
        viewState.showChooser(shareChooserDataFactory.create(place.shareUrl))
    }

    companion object
}
