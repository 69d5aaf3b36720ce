/*
 * Renders one category as a tall card in a binding-based list. Its texts and state styling match
 * the horizontal variant. The image is requested from Glide at a fixed square size and then
 * shifted so it sits horizontally centred in the ImageView. Centring needs the view's measured
 * width, so it runs at once if the view is already laid out, otherwise after the next layout.
 * Equality and hash follow the whole CategoryItemData, while identifier is derived from the
 * category id alone.
 */
package app.mainscreen.items

import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Matrix
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.status.Visibility
import app.ui.applyScaleType
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemCategoryVerticalBinding
import com.talvovan.app.screens.main.data.CategoryItemData
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class CategoryVerticalItem(val category: CategoryItemData) : BindingDelegateAdapter<ItemCategoryVerticalBinding>() {

    override val type: Int
        get() = R.id.itemMainScreenCategoryVerRoot

    /**
     * The id's Int hashCode is widened to Long, so the identifier always stays within the Int
     * range.
     */
    override var identifier: Long = category.id.hashCode().toLong()

    /**
     * Loads the image, then sets imageMatrix to a horizontal translation of half the free width.
     * The size value is shared by the Glide override and the offset, so both must stay in step.
     */
    private fun bindCategoryImage(binding: ItemCategoryVerticalBinding) {
        val size = getRootContext(binding).resources.getDimensionPixelSize(R.dimen.main__category_ver_image_size)

        Glide.with(binding.root)
            .load(category.image?.aspect900)
            .apply(RequestOptions.overrideOf(size, size).applyScaleType(category.image?.resizeType))
            .into(binding.categoryImage)

        // Center the fixed-size image horizontally once the view's width is known
        val view = binding.categoryImage
        // measuredWidth is only reliable once the view has been laid out with no layout pending.
        // Example: a width of 400 px and a size of 300 px give a translation of 0.5 × 100 = 50 px.
        // A width smaller than the size gives a negative shift to the left.
        if (view.isLaidOut && !view.isLayoutRequested) {
            val parentWidth = binding.categoryImage.measuredWidth
            val matrix = Matrix().apply { setTranslate(0.5f * (parentWidth - size), 0f) }
            binding.categoryImage.imageMatrix = matrix
        } else {
            // Until layout happens the width is unknown, so the same translation is deferred to
            // the first layout change.
            view.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    // Removing the listener first makes it run once, so later layouts do not
                    // recompute the matrix through it.
                    v.removeOnLayoutChangeListener(this)
                    val parentWidth = binding.categoryImage.measuredWidth
                    val matrix = Matrix().apply { setTranslate(0.5f * (parentWidth - size), 0f) }
                    binding.categoryImage.imageMatrix = matrix
                }
            })
        }
    }

    override fun createViewHolder(viewBinding: ItemCategoryVerticalBinding): BindingViewHolder<ItemCategoryVerticalBinding> {
        return CategoryVerticalViewHolder(viewBinding)
    }

    /**
     * A non-CategoryVerticalItem turns the right side into null, which never equals the non-null
     * category.
     */
    override fun equals(other: Any?): Boolean {
        return category == (other as? CategoryVerticalItem)?.category
    }

    override fun hashCode(): Int {
        return category.hashCode()
    }

    override fun bindView(binding: ItemCategoryVerticalBinding, payloads: List<Any>) {
        binding.headerText.text = category.name
        binding.annotationText.text = category.description
        bindCategoryImage(binding)

        // Each branch sets text colour, image filter and background, because a reused view may
        // still carry the other branch's styling. Any other state leaves them as they were.
        when(category.state) {
            Visibility.VISIBLE -> {
                val textContrast = getColorFromAttr(getRootContext(binding), R.attr.textContrast)
                binding.headerText.setTextColor(textContrast)
                binding.annotationText.setTextColor(textContrast)
                binding.categoryImage.clearColorFilter()
                // Color.parseColor throws IllegalArgumentException on an unparseable string; a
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
                // A saturation of 0 turns the image greyscale.
                val matrix = ColorMatrix().apply { setSaturation(0f) }
                binding.categoryImage.colorFilter = ColorMatrixColorFilter(matrix)
                binding.root.setCardBackgroundColor(
                    getColorFromAttr(getRootContext(binding), R.attr.bgRauch)
                )
            }
            else -> {}
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemCategoryVerticalBinding {
        return ItemCategoryVerticalBinding.inflate(inflater, parent, false).apply {
            // With clipToOutline off, the content is not clipped to the card's outline.
            root.clipToOutline = false
        }
    }

    class CategoryVerticalViewHolder(viewBinding: ItemCategoryVerticalBinding) :
        BindingViewHolder<ItemCategoryVerticalBinding>(viewBinding)
}
