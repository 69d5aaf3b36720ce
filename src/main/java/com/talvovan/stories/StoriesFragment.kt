/*
 * Shows stories in a ViewPager2 backed by a FastAdapter whose items wrap the MediaState list
 * pushed by StoriesPresenter. Arguments from buildArguments supply the story list to the presenter
 * and the start page to showLoading. Selecting a page calls presenter.onStoryShown, and actions
 * from each StoryBlockViewHolder reach the presenter through StoriesClickListener. The Glide
 * manager is created in onViewCreated and must exist before showStories is called.
 */
package com.talvovan.stories

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.stories.databinding.FragmentStoriesBinding
import com.talvovan.stories.model.StoriesBlockModel
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.CustomEventHook
import stories.di.StoriesInjector
import app.ui.insets.applyInsetsPadding
import app.di5.resolve
import logging.Logger
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import stories.StoryActionListener
import stories.StoryBlockItem
import stories.StoryBlockViewHolder
import stories.StoryDiffCallback
import app.stories.StoriesLayouts
import app.stories.StoriesPageTransformer
import app.stories.StoriesView
import app.story.MediaState

internal class StoriesFragment : BaseFragment(), StoriesView {

    companion object StoriesArgsBuilder {

        private const val EXTRA_STORIES_DATA = "stories_data"

        private const val EXTRA_STORIES_INITIAL_POSITION = "stories_initial_position"

        /**
         * Bundles the story list with the page to open at. providePresenter rejects a bundle
         * without the list, and showLoading falls back to page 0 when the position is absent.
         */
        fun buildArguments(
            storiesData: List<StoriesBlockModel>,
            position: Int
        ) = bundleOf(
            EXTRA_STORIES_DATA to storiesData,
            EXTRA_STORIES_INITIAL_POSITION to position
        )
    }

    @InjectPresenter
    lateinit var presenter: StoriesPresenter

    private val binding: FragmentStoriesBinding by viewBinding()

    private val adapter = ItemAdapter<StoryBlockItem>()
    private val pagerAdapter = FastAdapter.with(adapter)
    private val itemCallback = StoryDiffCallback()
    private var glideManager: RequestManager? = null

    override val title: String
        get() = "StoriesScreen"

    override fun getLayoutId(): Int = StoriesLayouts.STORIES

    /**
     * Wires each StoryBlockViewHolder to the presenter: attachEvent registers this hook as the
     * holder's listener, and the safe cast skips holders of any other type.
     */
    private inner class StoriesClickListener :
        CustomEventHook<StoryBlockItem>(),
        StoryActionListener {

        override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
            (viewHolder as? StoryBlockViewHolder)?.setListener(this)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? =
            (viewHolder as? StoryBlockViewHolder)?.binding?.root

        override fun onClose() {
            presenter.close()
        }

        override fun onRetry(storyModel: MediaState) {
            // Retries against the pager's current page, so the index passed is that of the visible
            // page, not one looked up from storyModel.
            presenter.loadStory(storyModel, binding.pager.currentItem)
        }

        override fun navigateStory(id: String, step: StoryActionListener.Direction) {
            // Finds the item by story id and converts its position to the FastAdapter's global
            // position. An unknown id leaves navigation untouched.
            adapter.adapterItems.firstOrNull { story -> story.story.id == id }?.let { item ->
                val position = adapter.getAdapterPosition(item)
                val globalPosition = adapter.getGlobalPosition(position)
                presenter.navigateStep(globalPosition, step)
            }
        }

        override fun onMediaPositionChanged(currentStoryModel: MediaState, newMediaPosition: Int) {
            presenter.onMediaChanged(currentStoryModel, newMediaPosition)
        }

        override fun openDeepLink(deeplink: ScreenDeepLinkResponse) {
            presenter.handleDeepLink(deeplink)
        }

        override fun onStoryClicked(story: MediaState.Success) {
            presenter.toggleLike(story)
        }
    }

    @Suppress("UNCHECKED_CAST")
    @ProvidePresenter
    fun providePresenter(): StoriesPresenter = with(StoriesInjector.STORIES_PRESENTER) {
        resolve {
            // requireNotNull throws IllegalArgumentException, with the key as its message, when
            // the arguments lack the list or hold another type. The list is then passed on as the
            // injection parameter.
            requireNotNull(arguments?.get(EXTRA_STORIES_DATA) as? List<StoriesBlockModel>) { EXTRA_STORIES_DATA }
                .let { parametersOf(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs a context from the view, so it is set here and not at construction; showStories
        // depends on it.
        glideManager = Glide.with(binding.root.context)
        binding.root.applyInsetsPadding()
        binding.pager.setPageTransformer(StoriesPageTransformer())
        binding.pager.adapter = pagerAdapter
        pagerAdapter.addEventHook(StoriesClickListener())
        // Page selections, whether made by swiping or by selectStory, ask the presenter to load
        // that story if it is not loaded yet.
        binding.pager.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                presenter.onStoryShown(position)
            }
        })
    }

    override fun showStories(singleStories: List<MediaState>) {
        val manager = requireNotNull(glideManager)
        // Rebuilds the items from the full list and lets FastAdapterDiffUtil compare them through
        // StoryDiffCallback, so only changed pages are updated.
        FastAdapterDiffUtil.set(adapter, singleStories.map { story -> StoryBlockItem(story, manager) }, itemCallback)
    }

    override fun selectStory(position: Int) {
        binding.pager.currentItem = position
    }

    override fun showLoading() {
        // Jumps to the start page without animation. ViewPager2 ignores the jump while the adapter
        // has no items, so the presenter pushes its placeholder list before calling this.
        binding.pager.setCurrentItem(arguments?.get(EXTRA_STORIES_INITIAL_POSITION) as? Int ?: 0, false)
    }

    override fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Any failure to start the activity, such as no app able to handle the URI, is logged and
        // dropped.
        try {
            requireContext().startActivity(intent)
        } catch (e: Exception) {
            Logger.d(e)
        }
    }
}
