/*
 * Shows a card row with a header and subheader passed in at construction. Both are written to the
 * card's header and description on each bind, and the view type reuses the anonymous-description
 * root id.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter as BindingViewItem
import com.talvovan.app.databinding.ItemBasketSideStateBinding
import com.talvovan.client.R

class SideStateItem(private val header: String, private val subheader: String) : BindingViewItem<ItemBasketSideStateBinding>() {

    override val type: Int
        get() = R.id.itemBasketAnonymousDescriptionRoot

    override fun onBindingPartiallyBound(binding: ItemBasketSideStateBinding, payloads: List<Any>) {
        binding.card.header = header
        binding.card.description = subheader
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketSideStateBinding {
        return ItemBasketSideStateBinding.inflate(inflater, parent, false)
    }

}
