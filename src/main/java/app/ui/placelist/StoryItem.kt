/*
 * Stories list row that shows a story block's cover, its name and, for unwatched stories, a
 * border. A top-to-bottom fade with rounded top corners is built once when the row is inflated.
 * Binding then only fills in per-story data. Equality and hashing rely on storiesBlock alone.
 */
package app.ui.placelist

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.ColorUtils
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.util.getAttrResourceId
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemPlaceListStoryBinding
import com.talvovan.client.R
import com.talvovan.stories.model.StoriesBlockModel
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class StoryItem(
    private val storiesBlock: StoriesBlockModel,
    private val requestManager: RequestManager,
) : BindingDelegateAdapter<ItemPlaceListStoryBinding>() {

    /**
     * Identity comes from storiesBlock.id: its hashCode is widened to Long.
     */
    override var identifier: Long = storiesBlock.id.hashCode().toLong()

    override fun createViewHolder(viewBinding: ItemPlaceListStoryBinding): BindingViewHolder<ItemPlaceListStoryBinding> {
        return StoryViewHolder(viewBinding)
    }

    /**
     * Compares only storiesBlock; requestManager is ignored, and hashCode below matches this rule.
     */
    override fun equals(other: Any?): Boolean {
        return storiesBlock == (other as? StoryItem)?.storiesBlock
    }

    override fun hashCode(): Int {
        return storiesBlock.hashCode()
    }

    override val type: Int
        get() = R.id.itemPlaceListStoryRoot

    override fun onBindingPartiallyBound(binding: ItemPlaceListStoryBinding, payloads: List<Any>) {
        // The cover is center-cropped, and the theme's image_placeholder drawable shows until the
        // load finishes.
        requestManager.load(storiesBlock.imageUrl)
            .transform(CenterCrop())
            .placeholder(getRootContext(binding).getAttrResourceId(R.attr.image_placeholder))
            .into(binding.storyImage)
        binding.storyName.text = storiesBlock.name
        // The border is visible only while the story is unwatched.
        binding.border.visibility = if (!storiesBlock.watched) {
            View.VISIBLE
        } else View.GONE
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ItemPlaceListStoryBinding {
        val binding = ItemPlaceListStoryBinding.inflate(inflater, parent, false)
        // The gradient runs from opaque bgRauchDark at the top to the same color at alpha 0 at the
        // bottom.
        val startColor = getRootContext(binding).getColorFromAttr(R.attr.bgRauchDark)
        val endColor = ColorUtils.setAlphaComponent(startColor, 0)
        val gradient = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, intArrayOf(startColor, endColor))

        // The corner radius is the margin_m dimension in pixels.
        val radius = getRootContext(binding).resources.getDimension(R.dimen.margin_m)

        // Only the top corners are rounded
        gradient.cornerRadii = floatArrayOf(
            radius,
            radius,
            radius,
            radius,
            0f,
            0f,
            0f,
            0f
        )

        // This is set during inflation, not on bind, because the gradient depends only on the
        // theme and not on the story.
        binding.gradient.background = gradient
        return binding
    }

    class StoryViewHolder(binding: ItemPlaceListStoryBinding) :
        BindingViewHolder<ItemPlaceListStoryBinding>(binding)
}
