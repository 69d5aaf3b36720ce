/*
 * Renders one category as a card in a binding-based list. inflateBinding creates the view, and
 * bindView fills the texts and loads the image with Glide at a square size taken from a dimension
 * resource. bindView then styles text colour, image filter and card background by category.state.
 * Equality and hash follow the whole CategoryItemData, while identifier is derived from the
 * category id alone.
 */
package app.mainscreen.items

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.status.Visibility
import app.ui.applyScaleType
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemCategoryHorizontalBinding
import com.talvovan.app.screens.main.data.CategoryItemData
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CategoryHorizontalItem(val category: CategoryItemData) : BindingDelegateAdapter<ItemCategoryHorizontalBinding>() {

    override val type: Int
        get() = R.id.itemMainScreenCategoryHorRoot

    /**
     * The id's Int hashCode is widened to Long, so the identifier always stays within the Int
     * range.
     */
    override var identifier: Long = category.id.hashCode().toLong()

    override fun createViewHolder(viewBinding: ItemCategoryHorizontalBinding): BindingViewHolder<ItemCategoryHorizontalBinding> {
        return CategoryHorizontalViewHolder(viewBinding)
    }

    /**
     * A non-CategoryHorizontalItem turns the right side into null, which never equals the non-null
     * category.
     */
    override fun equals(other: Any?): Boolean {
        return category == (other as? CategoryHorizontalItem)?.category
    }

    override fun hashCode(): Int {
        return category.hashCode()
    }

    override fun bindView(binding: ItemCategoryHorizontalBinding, payloads: List<Any>) {
        binding.headerText.text = category.name
        binding.annotationText.text = category.description

        // The pixel size is used for both width and height of the Glide override, so the image is
        // requested as a square.
        val size = getRootContext(binding).resources.getDimensionPixelSize(R.dimen.main__category_hor_image_size)

        // When category.image is null, both the URL and the resize type passed on are null.
        Glide.with(binding.root)
            .load(category.image?.aspect900)
            .apply(RequestOptions.overrideOf(size, size).applyScaleType(category.image?.resizeType))
            .into(binding.categoryImage)

        // Each branch sets text colour, image filter and background, because a reused view may
        // still carry the other branch's styling.
        when(category.state) {
            Visibility.VISIBLE -> {
                val textContrast = getColorFromAttr(getRootContext(binding), R.attr.textContrast)
                binding.headerText.setTextColor(textContrast)
                binding.annotationText.setTextColor(textContrast)
                binding.categoryImage.clearColorFilter()
                // Color.parseColor throws IllegalArgumentException on a string it cannot parse; a
                // null bgColor falls back to transparent.
                val backgroundColor = category.bgColor?.let {
                    Color.parseColor(it)
                } ?: ContextCompat.getColor(getRootContext(binding), android.R.color.transparent)
                binding.root.setCardBackgroundColor(backgroundColor)
            }
            Visibility.SOON -> {
                val textMoon = getColorFromAttr(getRootContext(binding), R.attr.textMoon)
                binding.headerText.setTextColor(textMoon)
                binding.annotationText.setTextColor(textMoon)
                // A saturation of 0 turns the image greyscale for categories that are not yet
                // available.
                val matrix = ColorMatrix().apply { setSaturation(0f) }
                binding.categoryImage.colorFilter = ColorMatrixColorFilter(matrix)
                binding.root.setCardBackgroundColor(
                    getColorFromAttr(getRootContext(binding), R.attr.bgRauch)
                )
            }
            else -> {}
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCategoryHorizontalBinding {
        return ItemCategoryHorizontalBinding.inflate(inflater, parent, false).apply {
            // With clipToOutline off, the content is not clipped to the card's outline.
            root.clipToOutline = false
        }
    }

    class CategoryHorizontalViewHolder(viewBinding: ItemCategoryHorizontalBinding) :
        BindingViewHolder<ItemCategoryHorizontalBinding>(viewBinding)
}
