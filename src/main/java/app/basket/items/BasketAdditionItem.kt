/*
 * Shows one basket addition as a FlexibleAdapter row, with an optional image loaded through Glide
 * and the item name. createViewHolder binds the layout view once. Each bindViewHolder then passes
 * the wrapped BasketAdditionModel to the holder's bind. Equality and hash both delegate to the
 * model, so the adapter treats two items with equal models as the same row.
 */
package app.basket.items

import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.BasketAdditionModel
import app.ui.gone
import com.talvovan.app.databinding.ItemBasketOrderAdditionBinding
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class BasketAdditionItem(val addition: BasketAdditionModel) : AbstractFlexibleItem<BasketAdditionItem.AdditionViewHolder>() {

    class AdditionViewHolder(
        private val binding: ItemBasketOrderAdditionBinding,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) : FlexibleViewHolder(binding.root, adapter) {

        fun bind(addition: BasketAdditionModel) {
            // The request stays null unless imageRes is present, and that null drives the
            // visibility choice below.
            var request: RequestBuilder<Drawable>? = null
            val requestManager = Glide.with(binding.root)
            if (addition.imageRes != null) {
                request = requestManager.load(addition.imageRes)
            }
            // With no imageRes the request is null, so the ?. call returns null and the image view
            // is hidden. Otherwise into starts the load and the view is made visible again. That
            // matters because a recycled holder may have been hidden earlier.
            if (request?.into(binding.image) == null) {
                binding.image.gone()
            } else {
                binding.image.visibility = View.VISIBLE
            }
            binding.name.text = addition.itemName
        }
    }

    override fun getLayoutRes() = R.layout.item_basket_order_addition

    /**
     * Two items are equal exactly when their models are equal, which keeps hashCode below
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        return other is BasketAdditionItem && other.addition == addition
    }

    override fun hashCode(): Int {
        return addition.hashCode()
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: AdditionViewHolder,
        position: Int,
        payloads: List<Any>?
    ) {
        holder.bind(addition)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): AdditionViewHolder {
        val itemBinding = ItemBasketOrderAdditionBinding.bind(view)
        return AdditionViewHolder(itemBinding, adapter)
    }
}
