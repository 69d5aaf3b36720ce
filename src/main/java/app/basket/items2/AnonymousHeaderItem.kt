/*
 * Supplies a basket list row that inflates the side-state header layout into its parent without
 * attaching it and binds no data; its view type is the anonymous-header root id.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter as BindingViewItem
import com.talvovan.app.databinding.ItemBasketSideStateHeaderBinding
import com.talvovan.client.R

class AnonymousHeaderItem : BindingViewItem<ItemBasketSideStateHeaderBinding>() {

    override val type: Int
        get() = R.id.itemBasketAnonymousHeaderRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemBasketSideStateHeaderBinding {
        return ItemBasketSideStateHeaderBinding.inflate(inflater, parent, false)
    }
}
