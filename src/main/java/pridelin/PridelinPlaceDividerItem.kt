/*
 * Adds a divider row between places; inflateBinding only inflates the layout, detached from the
 * parent.
 */
package pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPridelinPlaceDividerBinding
import com.talvovan.client.R

class PridelinPlaceDividerItem : BindingDelegateAdapter<ItemPridelinPlaceDividerBinding>() {

    /**
     * Returns the same R.id value for every instance, so all dividers share one type.
     */
    override val type: Int
        get() = R.id.itemPridelinPlaceDivider

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPridelinPlaceDividerBinding = ItemPridelinPlaceDividerBinding.inflate(inflater, parent, false)
}
