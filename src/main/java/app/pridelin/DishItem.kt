/*
 * Displays one dish as a grid cell with its image, name, weight, chosen amount and a price button,
 * dimmed and disabled when the dish is unavailable. The data-driven bindView fills the views and
 * picks between instant and animated expansion, depending on whether the first payload is
 * DishItem.Payload. The holder-level bindView then decides where the crossed-out old price goes.
 * It does this by measuring the price button against the cell width taken from the
 * GridLayoutManager, and it caches the result in nameFits for the life of this item. With
 * isHardAligned, weight visibility and button spacing follow how many lines the name actually
 * wraps to.
 */
package app.pridelin

import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.util.context
import app.util.getAttrResourceId
import com.talvovan.app.databinding.ItemRestaurantDishBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class DishItem(
    val data: DishItemData,
    private val requestManager: RequestManager,
    private val isHardAligned: Boolean = false
) : BindingDelegateAdapter<ItemRestaurantDishBinding>() {

    /**
     * Taken from the dish id hash, which is what updateDishItems compares against when it replaces
     * rows.
     */
    override var identifier: Long = data.idHash

    /**
     * Zero size with UNSPECIFIED mode lets the price button measure to its natural width.
     */
    private val zeroMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    /**
     * Reused buffer for item decoration insets in checkOldPriceFit.
     */
    private val tempRect = Rect()
    /**
     * Cached fit result: null until first measured, then reused on later binds of this item
     * instance.
     */
    private var nameFits: Boolean? = null




    override val type: Int get() {
        return R.id.itemRestaurantDish
    }

    private fun bindName(binding: ItemRestaurantDishBinding) {
        val maxLines = binding.context.resources.getInteger(R.integer.place_compilation_dish_name_max_lines)
        binding.nameView.maxLines = maxLines
        binding.nameView.ellipsize = TextUtils.TruncateAt.END

        // Line count is only valid after layout, so if layout is pending the same check runs once
        // in the listener below. Example: with a max of 2 and the name wrapping to 2 lines, the
        // weight is hidden and the button gets the margin_m top margin.
        if (binding.nameView.isLaidOut && !binding.nameView.isLayoutRequested) {
            binding.weightView.isVisible = (binding.nameView.lineCount < binding.nameView.maxLines)
            if (binding.nameView.lineCount == binding.nameView.maxLines) {
                binding.amountButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                    topMargin = binding.context.resources.getDimensionPixelSize(R.dimen.margin_m)
                }
            }
        } else {
            binding.nameView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    leftWas: Int,
                    topWas: Int,
                    rightWas: Int,
                    bottomWas: Int
                ) {
                    // Removed first so it fires only for this one layout pass and doesn't pile up
                    // on recycled views.
                    view.removeOnLayoutChangeListener(this)
                    binding.weightView.isVisible = (binding.nameView.lineCount < binding.nameView.maxLines)
                    if (binding.nameView.lineCount == binding.nameView.maxLines) {
                        binding.amountButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                            topMargin = binding.context.resources.getDimensionPixelSize(R.dimen.margin_m)
                        }
                    }
                }
            })
        }
    }

    private fun loadImage(binding: ItemRestaurantDishBinding) {
        val placeholderRes =
            binding.context.getAttrResourceId(R.attr.image_placeholder)
        requestManager.load(data.imageUrl)
            .transform(CenterCrop())
            .placeholder(placeholderRes)
            .into(binding.imageView)
    }

    private fun bindOldPrice(binding: ItemRestaurantDishBinding, isFit: Boolean) {
        // When it fits, the old price shows inside the button; otherwise the separate
        // struck-through view shows it, but only if there is old price text.
        binding.amountButton.setOldPriceVisible(isFit)
        binding.oldPriceView.isVisible = !isFit && binding.oldPriceView.text.isNotEmpty()
    }

    private fun bindPrices(binding: ItemRestaurantDishBinding) {
        // Example: price 500 with discount 400 shows 400 with 500 as the old price; without a
        // discount, only 500 shows and there is no old price.
        val currentPrice = data.discountPrice ?: data.price
        val oldPrice = if (data.discountPrice != null) data.price else null
        binding.amountButton.setPrices(currentPrice, oldPrice)
        binding.oldPriceView.text = oldPrice
    }

    private fun setContentAlpha(binding: ItemRestaurantDishBinding, alpha: Float) {
        binding.imageView.alpha = alpha
        binding.amountView.alpha = alpha
        binding.nameView.alpha = alpha
        binding.weightView.alpha = alpha
        binding.oldPriceView.alpha = alpha
        binding.amountButton.alpha = alpha
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRestaurantDishBinding {
        return ItemRestaurantDishBinding.inflate(inflater, parent, false).apply {
            // Strike-through is set once at inflation, so rebinding never needs to repeat it.
            oldPriceView.paintFlags = oldPriceView.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        }
    }

    override fun createViewHolder(viewBinding: ItemRestaurantDishBinding): BindingViewHolder<ItemRestaurantDishBinding> {
        return DishViewHolder(viewBinding)
    }

    override fun bindView(holder: BindingViewHolder<ItemRestaurantDishBinding>, payloads: List<Any>) {
        // Placed after the superclass binding because the fit check reads oldPriceView text.
        super.bindView(holder, payloads)
        checkOldPriceFit(holder)
    }



    private fun checkOldPriceFit(holder: BindingViewHolder<ItemRestaurantDishBinding>) {
        val binding = holder.binding
        val cachedResult = nameFits
        when {
            cachedResult != null -> {
                bindOldPrice(binding, cachedResult)
            }

            else -> {
                // Without a RecyclerView parent using a GridLayoutManager it returns early,
                // leaving nameFits null so a later bind retries.
                val recyclerView = binding.root.parent as? RecyclerView ?: return
                val manager = recyclerView.layoutManager as? GridLayoutManager ?: return

                val spanCount = manager.spanCount
                val recyclerWidth = manager.width - manager.paddingLeft - manager.paddingRight

                // Cell width is the item's span share of the inner width: span size 1 of 2 spans
                // on 1000 px gives 500.
                val nameWidth = (manager.spanSizeLookup.getSpanSize(holder.adapterPosition)
                    .toDouble() / spanCount * recyclerWidth).toInt()

                // Subtracting horizontal offsets
                manager.calculateItemDecorationsForChild(binding.root, tempRect)
                // With 8 px decoration insets on each side, 500 becomes 484.
                val contentWidth = nameWidth - tempRect.left - tempRect.right

                // Emulating correct price views state and measuring layout
                binding.amountButton.setOldPriceVisible(true)
                // Measured with the old price shown, its widest state; a 300 px button fits in 484
                // px, so the old price stays inside the button.
                binding.amountButton.measure(zeroMeasureSpec, zeroMeasureSpec)

                val result = contentWidth > binding.amountButton.measuredWidth
                nameFits = result

                bindOldPrice(binding, result)
            }
        }
    }

    private fun setExpanded(binding: ItemRestaurantDishBinding, isExpand: Boolean, payload: Boolean) {
        val alpha = if (isExpand) 1f else 0f
        // A payload bind animates the fade and amount views. A full bind cancels running
        // animations and snaps to the final alpha so a recycled view doesn't keep a stale one.
        if (payload) {
            binding.fadeView.animate()
                .alpha(alpha)

            binding.amountView.animate()
                .alpha(alpha)
        } else {
            binding.fadeView.animate().cancel()
            binding.amountView.animate().cancel()
            binding.fadeView.alpha = alpha
            binding.amountView.alpha = alpha
        }
    }

    class DishViewHolder(binding: ItemRestaurantDishBinding) :
        BindingViewHolder<ItemRestaurantDishBinding>(binding)

    override fun hashCode(): Int {
        return data.hashCode()
    }

    /**
     * Equality and hashing follow data only, unlike identifier, which uses just the id hash.
     */
    override fun equals(other: Any?): Boolean {
        return data == (other as? DishItem)?.data
    }

    override fun bindView(binding: ItemRestaurantDishBinding, payloads: List<Any>) {
        // A non-empty amount puts the row in its expanded state.
        val isExpand = data.amount.isNotEmpty()
        // Only DishItem.Payload as the first payload triggers animations, which is what
        // updateDishItems sends.
        val payload = payloads.firstOrNull() is Payload
        loadImage(binding)
        binding.nameView.text = data.name
        setExpanded(binding, isExpand, payload)
        binding.amountView.text = data.amount
        binding.weightView.text = data.weight
        binding.amountButton.setExpanded(isExpand, payload)
        if (isHardAligned) {
            bindName(binding)
        } else {
            // Without hard alignment, the weight simply shows whenever it has text.
            binding.weightView.isVisible = data.weight.isNotEmpty()
        }
        binding.amountButton.isEnabled = data.dish.isAvailable
        if (data.dish.isAvailable)  {
            bindPrices(binding)
            setContentAlpha(binding, 1f)
        } else {
            // Unavailable dishes show a not-available label instead of prices, clear the old price
            // and are drawn at half alpha.
            binding.amountButton.setPrices(binding.context.getString(R.string.dish_not_available), null)
            binding.oldPriceView.text = null
            setContentAlpha(binding, .5f)
        }
    }

    /**
     * Marker payload for partial rebinding of an item in place.
     */
    object Payload

    private companion object
}
