/*
 * Binds the top product card: a photo pager, the name, the serving text and unit prices. The view
 * holder builds the pager once, and each bind replaces the pager's adapter with this item's photo.
 * When there is no photo, the layout helpers move the name up. On unbind, the holder's page
 * callback is removed before the base unbind runs.
 */
package app.product.option

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.ui.insets.applyInsetsPadding as applyInsets
import com.talvovan.app.databinding.ItemProductInfoCardBinding
import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.Dish

class ProductInfoCardItem(private val product: Dish, private val servingText: String) : BindingDelegateAdapter<ItemProductInfoCardBinding>() {

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemProductInfoCardBinding.inflate(inflater, parent, false)

    /**
     * The holder's pager starts with the photo of the product given at creation; each bind gives
     * it this item's photo, as a recycled holder may have been made by another product's item.
     */
    override fun createViewHolder(viewBinding: ItemProductInfoCardBinding) = ProductInfoCardViewHolder(viewBinding, product)

    override val type: Int get() = R.id.itemProductInfoCardRoot

    /**
     * The safe cast skips holders of any other class, so unbinding never fails on a cast.
     */
    override fun unbindView(holder: BindingViewHolder<ItemProductInfoCardBinding>) {
        (holder as? ProductInfoCardViewHolder)?.unregisterPageCallback()
        super.unbindView(holder)
    }

    /**
     * A null baseUnitPrice sets all three texts to null, clearing values a recycled row may still
     * show.
     */
    private fun ItemProductInfoCardBinding.bindPrices() {
        val price = product.baseUnitPrice
        tvProductPriceForUnit.text = price?.priceForUnit
        tvProductOldPriceForUnit.text = price?.oldPriceForUnit
        tvProductUnit.text = price?.unit
    }

    override fun onBindingPartiallyBound(binding: ItemProductInfoCardBinding, payloads: List<Any>) {
        // listOf(product.photo) always holds exactly one element, which may be null.
        binding.vpProductPicturesList.adapter = PhotosAdapter(listOf(product.photo))
        if (product.photo == null) {
            binding.hidePictures()
        } else {
            binding.vpProductPicturesList.applyInsets()
        }
        binding.tvProductName.text = product.name
        binding.tvProductQuantity.text = servingText
        binding.bindPrices()
        // Reads back the text just set, so an empty servingText hides the quantity line.
        binding.tvProductQuantity.visibility = if (binding.tvProductQuantity.text.isNotEmpty()) View.VISIBLE else View.GONE
        // Assigning rather than or-ing replaces every other paint flag with strike-through.
        binding.tvProductOldPriceForUnit.paintFlags = Paint.STRIKE_THRU_TEXT_FLAG
    }
}
