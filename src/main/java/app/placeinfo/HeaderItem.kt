/*
 * Renders the place header: name, info line, like icon and like count. When the first payload is a
 * LikeState.LikeInfo, only the like views change. Otherwise every field is rewritten from the
 * headerState passed in at construction.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.like.state.LikeState
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.place.state.PlaceHeaderViewState
import com.talvovan.app.databinding.ItemPlaceInfoHeaderBinding
import com.talvovan.client.R

internal class HeaderItem(private val headerState: PlaceHeaderViewState) :
    BindingDelegateAdapter<ItemPlaceInfoHeaderBinding>() {

    /**
     * lazy takes the provider object as its initializer, so the drawable id comes from invoke on
     * first access and is then reused.
     */
    private val selectedIconRes by lazy(SelectedIconProvider)

    private val unselectedIconRes by lazy(UnselectedIconProvider)

    /**
     * The identifier is taken from the view-type id, so every HeaderItem carries the same
     * identifier.
     */
    override var identifier: Long = type.toLong()

    class HeaderViewHolder(binding: ItemPlaceInfoHeaderBinding) :
        BindingViewHolder<ItemPlaceInfoHeaderBinding>(binding)

    private object SelectedIconProvider : Function0<Int> {
        override fun invoke() = R.drawable.ic_like_selected
    }

    private object UnselectedIconProvider : Function0<Int> {
        override fun invoke() = R.drawable.ic_like_unselected_light
    }


    override val type: Int
        get() = R.id.itemPlaceInfoHeaderRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoHeaderBinding =
        ItemPlaceInfoHeaderBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemPlaceInfoHeaderBinding): BindingViewHolder<ItemPlaceInfoHeaderBinding> =
        HeaderViewHolder(viewBinding)

    override fun onBindingPartiallyBound(binding: ItemPlaceInfoHeaderBinding, payloads: List<Any>) {
        super.onBindingPartiallyBound(binding, payloads)
        // A like payload only refreshes the like state; anything else rebinds the whole header
        val payload = payloads.firstOrNull() as? LikeState
        // For example, a LikeInfo with isLiked true and likesCount 12 sets the selected icon and
        // shows "12", leaving name and info untouched. An empty payload list or any other
        // LikeState goes to bindFull.
        if (payload is LikeState.LikeInfo) {
            bindLiked(binding, payload.isLiked)
            binding.likeCountText.text = payload.likesCount.toString()
        } else {
            bindFull(binding)
        }
    }

    private fun bindFull(binding: ItemPlaceInfoHeaderBinding) {
        binding.nameText.text = headerState.name
        binding.infoText.text = headerState.info
        // An empty info hides the text view so it takes no space in the header.
        binding.infoText.isVisible = headerState.info.isNotEmpty()
        bindLiked(binding, headerState.isLiked)
        binding.likeCountText.text = headerState.likesCount.toString()
    }

    private fun bindLiked(binding: ItemPlaceInfoHeaderBinding, isLiked: Boolean) {
        binding.likeIcon.setImageResource(if (isLiked) selectedIconRes else unselectedIconRes)
    }
}
