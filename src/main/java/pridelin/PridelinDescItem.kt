/*
 * Adds the description row to a list; inflateBinding creates its view, detached from the parent.
 */
package pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPridelinDescBinding
import com.talvovan.client.R

class PridelinDescItem : BindingDelegateAdapter<ItemPridelinDescBinding>() {

    override val type: Int
        get() = R.id.itemPridelinDesc

    /**
     * Every instance gets the same identifier, taken from the view type.
     */
    override var identifier = type.toLong()

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemPridelinDescBinding = ItemPridelinDescBinding.inflate(inflater, parent, false)
}
