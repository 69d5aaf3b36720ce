/*
 * Binds one story page: it shows the current media's cover, button and like icon, drives a
 * segmented progress bar, and turns taps and holds into StoryActionListener calls. bindView picks
 * a full or partial refresh from the diff payloads, then rebinds every handler to the item's story
 * and stores that story in currentStory. The progress bar reports back through onPage and
 * onFinished, which read currentStory, and no callback reaches anyone until setListener is given a
 * listener.
 */
package stories

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import app.story.MediaState
import app.story.StoryMedia
import app.stories.UikitDrawables
import app.util.rootContext
import com.talvovan.stories.databinding.ItemStoriesBlockBinding
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import pt.tornelas.segmentedprogressbar.SegmentedProgressBarListener

class StoryBlockViewHolder(
    v : View
) : FastAdapter.ViewHolder<StoryBlockItem>(v), SegmentedProgressBarListener {

    val binding = ItemStoriesBlockBinding.bind(v)

    /**
     * Resolved on first use from the view's context and reused for every later bind of this
     * holder.
     */
    private val likeIcon by lazy {
        AppCompatResources.getDrawable(binding.root.context, UikitDrawables.LIKE)
    }

    private val dislikeIcon by lazy {
        AppCompatResources.getDrawable(binding.root.context, UikitDrawables.DISLIKE)
    }

    /**
     * Null until setListener is called; every use goes through ?., so events are dropped while it
     * is null.
     */
    private var listener : StoryActionListener? = null
    /**
     * Story from the last bindView, read by the progress bar callbacks, which receive no item.
     */
    private var currentStory : MediaState? = null


    private fun loadMedia(loadedStoryMedia : StoryMedia, requestManager : RequestManager) {
        requestManager.load(loadedStoryMedia.imagesLink)
            .centerCrop()
            .into(binding.cover)
    }

    private fun updateLikeIcon(isLike : Boolean) {
        binding.icon.setImageDrawable(if (isLike) likeIcon else dislikeIcon)
    }

    private fun bindMedia(loadedStoryMedia : StoryMedia, requestManager : RequestManager) {
        with(binding) {
            button.text = loadedStoryMedia.buttonText
            button.icon =  loadedStoryMedia.buttonIcon?.let { icon ->
                AppCompatResources.getDrawable(binding.rootContext, icon)
            }
            button.setBackgroundColor(loadedStoryMedia.buttonColor)
        }
        loadMedia(loadedStoryMedia, requestManager)
    }

    private fun bindLoadedStory(storyItem : MediaState.Success, requestManager : RequestManager) {
        // Expects currentMediaPosition to be an index into medias; for example position 1 of three
        // medias binds the second one.
        val loadedStoryMedia = storyItem.medias[storyItem.currentMediaPosition]
        // Rebound here so the button opens the deep link of the media bound in this call.
        bindMediaClicks(binding, loadedStoryMedia)

        with(binding.segmentedProgress) {
            // Moves only the bar's position; the segment count is set only in bindStoryState.
            setPosition(storyItem.currentMediaPosition)
        }

        bindMedia(loadedStoryMedia, requestManager)
    }

    private fun bindStoryState(
        binding : ItemStoriesBlockBinding,
        storyItem : MediaState,
        requestManager : RequestManager
    ) {
        // Only a loaded story sizes the bar, binds media and like state and starts progress;
        // Loading and Error reset the bar instead.
        if (storyItem is MediaState.Success) {
            with(binding.segmentedProgress) {
                // One segment per media, set before bindLoadedStory applies the position.
                setSegmentCount(storyItem.medias.size)
            }

            bindLoadedStory(storyItem, requestManager)
            updateLikeIcon(storyItem.isLiked)

            binding.segmentedProgress.start()
        } else {
            binding.segmentedProgress.reset()
        }

        // Spinner and error view follow the state on every full bind; for Success both are hidden.
        binding.progressBar.isVisible = storyItem is MediaState.Loading
        binding.errorView.isVisible = storyItem is MediaState.Error
    }

    fun setListener(listener : StoryActionListener?) {
        this.listener = listener
    }

    override fun bindView(item : StoryBlockItem, payloads : List<Any>) {
        // Every payload in the update is applied; no payload means a full bind.
        val story = item.story

        // An empty list becomes a single null so it falls to the else branch once; otherwise each
        // payload runs its own branch, so LikePayload plus PositionPayload refreshes both.
        for (payload in payloads.ifEmpty { listOf(null) }) {
            when (payload) {
                is LikePayload -> if (story is MediaState.Success) {
                    updateLikeIcon(
                        isLike = story.isLiked
                    )
                }
                is PositionPayload -> if (story is MediaState.Success) {
                    // Rebinds media, deep link and bar position but leaves the segment count and
                    // like icon untouched.
                    bindLoadedStory(story, item.requestManager)
                }
                else -> {
                    // Any other payload type, or null, re-renders the whole state.
                    bindStoryState(binding, item.story, item.requestManager)
                }
            }
        }
        // Runs after every bind, whatever the payload, so the click closures capture this item's
        // story and not an older one.
        setListeners(binding, story)
        // Stored for onFinished and onPage.
        currentStory = story
    }

    private fun setListeners(
        binding : ItemStoriesBlockBinding,
        storyModel : MediaState
    ) {
        with(binding) {
            segmentedProgress.setListener(this@StoryBlockViewHolder)

            // Holding pauses the progress; a short tap is passed on as a click.
            val touchListener =
                View.OnTouchListener { view : View?, event : MotionEvent? ->
                    when (event?.action) {
                        MotionEvent.ACTION_DOWN -> {
                            this@StoryBlockViewHolder.binding.segmentedProgress.pause()
                        }
                        MotionEvent.ACTION_UP -> {
                            // A hold longer than the system long-press timeout only resumes
                            // progress; with a 400 ms timeout, a 700 ms hold resumes and a 200 ms
                            // tap becomes a click.
                            if (SystemClock.uptimeMillis() - event.downTime > ViewConfiguration.getLongPressTimeout()) {
                                segmentedProgress.start()
                            } else {
                                // Hands a short tap to the view's OnClickListener, set below for
                                // each side.
                                view?.performClick()
                            }
                        }
                        MotionEvent.ACTION_CANCEL -> {
                            segmentedProgress.start()
                        }
                        else -> return@OnTouchListener false
                    }
                    // Down, up and cancel are consumed here; other actions return false.
                    true
                }

            // Both tap zones share one touch listener; direction is chosen only by their separate
            // click listeners.
            tapRight.setOnTouchListener(touchListener)
            tapLeft.setOnTouchListener(touchListener)

            errorView.setOnReloadClickListener {
                // Retries with the story captured at the last bind.
                listener?.onRetry(storyModel)
            }

            tapRight.setOnClickListener {
                onNextClick(storyModel, this)
            }

            tapLeft.setOnClickListener {
                onPreviousClick(storyModel, this)
            }

            bindStoryClick(this, storyModel)
        }
    }

    private fun onPreviousClick(storyModel : MediaState, binding : ItemStoriesBlockBinding) {
        if (storyModel !is MediaState.Success) return
        // On the first media a left tap asks for the previous story; otherwise the bar steps back
        // one segment.
        if (storyModel.currentMediaPosition == 0) {
            listener?.navigateStory(storyModel.id, StoryActionListener.Direction.BACKWARD)
        } else {
            binding.segmentedProgress.previous()
        }
    }

    private fun onNextClick(storyModel : MediaState, binding : ItemStoriesBlockBinding) {
        if (storyModel !is MediaState.Success) return
        // With three medias, position 2 equals 3 - 1 and asks for the next story, while position 1
        // calls next() on the bar.
        if (storyModel.currentMediaPosition == storyModel.medias.size - 1) {
            listener?.navigateStory(storyModel.id, StoryActionListener.Direction.FORWARD)
        } else {
            binding.segmentedProgress.next()
        }
    }

    private fun bindMediaClicks(
        binding : ItemStoriesBlockBinding,
        loadedStoryMedia : StoryMedia
    ) {
        // Each bind reassigns these handlers, replacing the ones set earlier.
        binding.image.setOnClickListener {
            listener?.onClose()
        }
        binding.button.setOnClickListener {
            listener?.openDeepLink(loadedStoryMedia.deepLink)
        }
    }

    private fun bindStoryClick(
        binding : ItemStoriesBlockBinding,
        storyModel : MediaState
    ) {
        binding.icon.setOnClickListener {
            // Clicks on a story that is not loaded are ignored.
            if (storyModel !is MediaState.Success) return@setOnClickListener
            listener?.onStoryClicked(story = storyModel)
        }
    }

    override fun unbindView(item : StoryBlockItem) {
    }

    override fun onFinished() {
        // When the bar finishes, asks for the next story using the story from the last bind;
        // before any bind, nothing happens.
        currentStory?.let { listener?.navigateStory(it.id, StoryActionListener.Direction.FORWARD) }
    }

    override fun onPage(oldPageIndex : Int, newPageIndex : Int) {
        // Only a loaded story passes the new segment index on to the listener; other states are
        // ignored.
        when (val storyModel = currentStory) {
            is MediaState.Success -> listener?.onMediaPositionChanged(storyModel, newPageIndex)
            else -> Unit
        }
    }

    /**
     * Restores the saved position on reattach, since detachFromWindow resets the bar.
     */
    override fun attachToWindow(item : StoryBlockItem) {
        super.attachToWindow(item)

        val story = item.story

        if (story is MediaState.Success) {
            binding.segmentedProgress.setPosition(story.currentMediaPosition)
        }
    }

    override fun detachFromWindow(item : StoryBlockItem) {
        super.detachFromWindow(item)
        binding.segmentedProgress.reset()
    }
}
