/*
 * Holds the screen's state as one MediaState per story block, in the same order as storiesData,
 * and sends the whole list to the view after each change. Slots start as Loading, are fetched when
 * their page is shown, and become Success or Error. Likes are applied optimistically and rolled
 * back if the request fails. Each per-slot update goes through replaceStoryAt, which also pushes
 * the list; navigation, closing and deep links go through Router and ScreenFactory.
 */
package com.talvovan.stories

import app.json2.PlaceActionType
import android.graphics.Color
import app.auth.TalvovanRepository as ApiRepository
import app.basket3.BasketRepository
import com.talvovan.architecture.BaseMvpPresenter
import com.talvovan.stories.model.StoriesBlockModel
import io.reactivex.rxkotlin.addTo
import app.ui.insets.assignTo
import app.ui.insets.logError
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.reactivex.internal.observers.ConsumerSingleObserver
import logging.Logger
import app.navigation4.Router
import ru.pridanor.core.data.model.responses.BaseResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import ru.pridanor.core.data.model.responses.stories.SingleStoryResponse
import ru.pridanor.core.extensions.BreadcrumbException
import app.scheduler.SchedulerProvider
import stories.StoryActionListener
import app.stories.ScreenFactory
import app.stories.StoriesView
import storiesscreen.StoryIcons
import app.story.MediaState
import app.story.StoryMedia

@Suppress("TooManyFunctions")
internal class StoriesPresenter(
    private val storiesData: List<StoriesBlockModel>,
    private val basketRepository: BasketRepository,
    private val navigator: Router,
    private val deps: ScreenFactory,
    runtimeBehavior: FeatureChecker,
    private val schedulers: SchedulerProvider,
    private val apiRepository: ApiRepository,
) : BaseMvpPresenter<StoriesView>() {

    /**
     * Read once when the presenter is built, so stories mapped later keep using this value even if
     * the flag changes.
     */
    private val nightTheme = runtimeBehavior.isEnabled(FeatureFlag.NIGHT_THEME)

    private val likeUpdaterDisposable by disposableDelegate()

    private var stories: MutableList<MediaState> = mutableListOf()

    /**
     * Returns -1 when no slot has that id.
     */
    private fun indexOfStory(storyId: String) = stories.indexOfFirst { story -> storyId == story.id }

    /**
     * With five stories, BACKWARD at 0 or FORWARD at 4 counts as an edge, and navigateStep then
     * closes the screen instead of moving.
     */
    private fun isAtEdge(position: Int, step: StoryActionListener.Direction) =
        step == StoryActionListener.Direction.BACKWARD && position == 0 ||
            step == StoryActionListener.Direction.FORWARD && position == storiesData.lastIndex

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // The placeholders make the view's page count match storiesData from the start. Pushing
        // them before showLoading gives the pager pages to jump to.
        stories = storiesData.map { MediaState.Loading(it.id) }.toMutableList()
        pushStories()
        viewState.showLoading()
    }

    private fun pushStories() {
        viewState.showStories(stories)
    }

    private fun updateLike(
        currentStoryIndex: Int,
        story: MediaState.Success,
        isLike: Boolean
    ) = replaceStoryAt(story.copy(isLiked = isLike), currentStoryIndex)

    private fun updateMediaPosition(
        position: Int,
        newMediaPosition: Int
    ) = with(stories[position]) {
        // Only a loaded story keeps a media position; for Loading or Error slots the call does
        // nothing.
        when (this) {
            is MediaState.Success -> {
                replaceStoryAt(this.copy(currentMediaPosition = newMediaPosition), position)
            }

            else -> {
                // Do nothing
            }
        }
    }

    private fun replaceStoryAt(
        updatedStory: MediaState,
        updatedStoryPosition: Int
    ) {
        stories[updatedStoryPosition] = updatedStory
        pushStories()
    }

    fun close() {
        navigator.finish()
    }

    /**
     * The UI flips first through updateLike, and then the request is sent. On failure the error
     * callback writes back a copy of the story as it was passed in. This restores the old like
     * flag and also discards any other change made to that slot in the meantime.
     */
    fun toggleLike(story: MediaState.Success) {
        val isLike = !story.isLiked
        val storyIndex = indexOfStory(story.id)
        val storyId = story.id
        updateLike(storyIndex, story, isLike)
        val completable = apiRepository.sendStoryLike(storyId, isLike)
        val observer = CallbackCompletableObserver(
            {
                Logger.d(it)
                it.logError()
                // Roll back the optimistic like state
                updateLike(storyIndex, story, story.isLiked)
            },
            EmptyAction()
        )
        // The mapper turns any error into a CompositeException with a breadcrumb created here, so
        // the error callback receives that composite; completion runs EmptyAction.
        completable
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(BreadcrumbErrorMapper(BreadcrumbException()))
            .subscribe(observer)
        observer.assignTo(likeUpdaterDisposable)
    }

    /**
     * Loading and Error slots both start a request, so coming back to a page that is still loading
     * starts another fetch.
     */
    fun onStoryShown(storyPosition: Int) {
        val story = stories[storyPosition]
        if (story !is MediaState.Success) {
            loadStory(story, storyPosition)
        }
    }

    fun loadStory(storyModel: MediaState, index: Int) {
        // An Error slot is first shown as Loading again, so the page leaves its error state while
        // the retry runs.
        if (storyModel is MediaState.Error) {
            replaceStoryAt(MediaState.Loading(storyModel.id), index)
        }
        val single = apiRepository.getStory(storyModel.id)
            .observeOn(schedulers.uiScheduler())
        // On success the story is reported as watched in a separate subscription whose errors are
        // only logged, and the slot becomes the mapped Success. On failure the slot becomes Error
        // with the same id, so a retry can use it.
        val observer = ConsumerSingleObserver<BaseResponse<SingleStoryResponse>>(
            { response ->
                apiRepository.sendStoryWatched(response.data.id, true)
                    .subscribe({}, { it.logError() })
                    .addTo(disposables)
                replaceStoryAt(response.data.toStoryModel(), index)
            },
            {
                Logger.d(it)
                it.logError()
                replaceStoryAt(MediaState.Error(storyModel.id), index)
            }
        )
        single
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorResumeNext(BreadcrumbSingleErrorMapper(BreadcrumbException()))
            .subscribe(observer)
        observer.addTo(disposables)
    }

    /**
     * BrowserUrl is the only case handed to the view, which opens it through an external intent;
     * InAppUrl stays with the Router. Basket opens for the basket repository's current main place.
     */
    fun handleDeepLink(deeplink: ScreenDeepLinkResponse) {
        when (deeplink) {
            is ScreenDeepLinkResponse.PlaceCollection,
            is ScreenDeepLinkResponse.ServiceCollection -> {
                navigator.goTo(deps.screenFromDeepLink(deeplink))
            }
            is ScreenDeepLinkResponse.InAppUrl -> {
                navigator.openUrl(deeplink.url)
            }
            is ScreenDeepLinkResponse.Place -> {
                navigator.goTo(deps.screenForService(deeplink.placeId, deeplink.serviceId))
            }
            is ScreenDeepLinkResponse.BrowserUrl -> {
                viewState.openUrl(deeplink.url)
            }
            is ScreenDeepLinkResponse.Basket -> {
                deps.openBasket(navigator, basketRepository.state.mainPlace)
            }
        }
    }

    /**
     * A missing image for the current theme gives a null imagesLink. Color.parseColor accepts
     * forms like "#FF0000" and throws on text it cannot parse.
     */
    private fun SingleStoryResponse.toStoryModel() = MediaState.Success(
        id = id,
        medias = media.map { story ->
            StoryMedia(
                id = story.id,
                imagesLink = if (nightTheme) story.darkImage?.original else story.image?.original,
                deepLink = story.deeplinkPath,
                buttonIcon = when (story.content?.type) {
                    // Place and service collection content get the place icon; any other type, or
                    // no content at all, gets the default icon.
                    PlaceActionType.PLACE, PlaceActionType.SERVICE_COLLECTION -> StoryIcons.PLACE
                    else -> StoryIcons.DEFAULT
                },
                buttonText = story.buttonName,
                buttonColor = Color.parseColor(story.buttonColor),
            )
        },
        isLiked = userState.like,
        isWatched = userState.watched,
    )

    /**
     * position is the pager index. nextPosition is that index moved by the direction's step value,
     * and it is passed to the view.
     */
    fun navigateStep(position: Int, step: StoryActionListener.Direction) {
        if (isAtEdge(position, step)) {
            close()
        } else {
            val nextPosition = position + step.step
            viewState.selectStory(nextPosition)
        }
    }

    /**
     * The slot is found by the story's id, so the view only has to supply the MediaState and the
     * new media index.
     */
    fun onMediaChanged(currentStoryModel: MediaState, newMediaPosition: Int) {
        updateMediaPosition(indexOfStory(currentStoryModel.id), newMediaPosition)
    }
}
