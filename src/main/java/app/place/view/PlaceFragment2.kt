/*
 * Drives a place screen built on FragmentPlaceBinding, turning presenter calls into view changes
 * and view clicks into presenter calls. createView must run first, because every other method
 * reads the binding, and that read throws while _binding is null. bind must then run before
 * render, since render builds StoryItem rows with requestManager, which bind sets up. On success,
 * render fills the texts, the favorite icon and the stories list, whose click hook reports the
 * tapped position to the presenter.
 */
package app.place.view

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.decoration.ItemSpacingDecoration
import app.ui.insets.applyInsetsPadding
import app.ui.placelist.StoryItem
import app.util.applyBottomRoundOutline
import app.util.getRootContext
import com.talvovan.app.databinding.FragmentPlaceBinding
import com.talvovan.app.screens.place.PlacePresenter
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.imageview.ShapeableImageView
import androidx.appcompat.content.res.AppCompatResources
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import com.mikepenz.fastadapter.adapters.ItemAdapter
import place.PlaceScreenState
import layout.LayoutType

class PlaceFragment2 : PlaceView {

    /**
     * Kept so the story click hook can reach the presenter; it stays null until bind, so the safe
     * call drops clicks that come earlier.
     */
    private var presenter: PlacePresenter? = null
    private var _binding: FragmentPlaceBinding? = null
    private val binding: FragmentPlaceBinding
        get() = requireNotNull(_binding)

    /**
     * Resolved on first use from the binding's context, so it must not be read before createView;
     * later reads reuse the same drawable.
     */
    private val selectedDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(
            binding.root.context,
            R.drawable.ic_like_selected
        )
    }

    private val unselectedDrawable: Drawable? by lazy {
        AppCompatResources.getDrawable(
            binding.root.context,
            R.drawable.ic_like_unselected
        )
    }

    private lateinit var requestManager: RequestManager

    private val itemAdapter = ItemAdapter<StoryItem>()
    private val fastAdapter: FastAdapter<StoryItem> = FastAdapter.with(itemAdapter)

    /**
     * Attaches a click listener to the story image of each bound story row and passes the row's
     * adapter position, not the model, to the presenter.
     */
    private inner class StoryClickHook : ClickEventHook<StoryItem>() {
        override fun onClick(
            v: View,
            position: Int,
            fastAdapter: FastAdapter<StoryItem>,
            item: StoryItem,
        ) {
            presenter?.openStoryAt(position)
        }

        // Returning null for any holder that is not a StoryViewHolder keeps the hook off other row
        // types.
        override fun onBind(viewHolder: RecyclerView.ViewHolder): ShapeableImageView? =
            (viewHolder as? StoryItem.StoryViewHolder)
                ?.binding
                ?.storyImage
    }

    private fun setupList(binding: FragmentPlaceBinding) {
        binding.storiesList.adapter = fastAdapter
        binding.storiesList.addItemDecoration(
            ItemSpacingDecoration(binding.getRootContext())
                .setFirstAndLastSpace(R.dimen.margin_s)
                .setSpaceBetweenEnd(R.dimen.margin_s)
                .setStartEdgeSpace(R.dimen.margin_s)
        )
        fastAdapter.addEventHook(StoryClickHook())
    }

    override fun bind(presenter: PlacePresenter) {
        this.presenter = presenter

        binding.layoutTypeContainer.applyBottomRoundOutline()
        // Created here because it needs the context of the inflated view.
        requestManager = Glide.with(binding.root.context)

        binding.root.applyInsetsPadding()
        binding.back.setOnClickListener { presenter.openParentPlace() }
        binding.error.setOnReloadClickListener { presenter.reloadPlace() }
        binding.addressPicker.setOnClickListener { presenter.chooseAddress() }
        binding.outOfReach.setOnPointOutClickListener { presenter.chooseAddress() }
        binding.favorite.setOnClickListener { presenter.toggleFavorite() }
        binding.deliverInformation.setOnClickListener { presenter.openPlaceInfo() }
        setupList(binding)
    }

    override fun showAddress(address: String) {
        binding.addressPicker.setAddress(address)
    }

    override fun setFavorite(isFav: Boolean) {
        binding.favorite.setImageDrawable(
            if (isFav) selectedDrawable else unselectedDrawable,
        )
    }

    override fun setLayoutType(layoutType: LayoutType) {
        // Only TEXT disables the collapse transition; any other value leaves the enabled flag as
        // it was, so an earlier TEXT call is not undone.
        if (layoutType == LayoutType.TEXT) {
            binding.root
                .getTransition(R.id.placeCollapseTransition)
                .setEnable(false)
        }
    }

    override fun render(state: PlaceScreenState, presenter: PlacePresenter) {
        // Each flag is checked on its own, so a state matching none of the four types hides all
        // four sections.
        binding.progress.isVisible = state is PlaceScreenState.Loading
        binding.error.isVisible = state is PlaceScreenState.Error
        val isSuccess = state is PlaceScreenState.Success
        binding.layoutTypeContainer.isVisible = isSuccess
        binding.outOfReach.isVisible = state is PlaceScreenState.Empty
        // States other than success hide the content but leave the last name, description and
        // stories in place.
        if (isSuccess) {
            binding.name.text = state.name
            binding.desc.text = state.desc
            setFavorite(state.favorite)
            // Diffs the new StoryItem list against the adapter's current items and dispatches only
            // the changes; an empty stories list clears the rows.
            FastAdapterDiffUtil.set(
                itemAdapter,
                state.stories.map { storyModel ->
                    StoryItem(
                        storiesBlock = storyModel,
                        requestManager = requestManager,
                    )
                }
            )
        }
    }

    override fun collapse() {
        binding.root.transitionToEnd()
    }

    override fun createView(inflater: LayoutInflater, container: ViewGroup): View {
        // The view is not attached to container; the caller adds the returned root itself.
        _binding = FragmentPlaceBinding.inflate(inflater, container, false)
        return binding.root
    }
}
