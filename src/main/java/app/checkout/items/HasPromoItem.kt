/*
 * Static checkout row that inflates the has-promo layout and binds no data; its view type and its
 * identifier both reuse the hasPromoTv resource id.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutHasPromoBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class HasPromoItem : AbstractBindingItem<ItemCheckoutHasPromoBinding>() {
    override val type: Int = R.id.hasPromoTv
    override var identifier = type.toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutHasPromoBinding {
        return ItemCheckoutHasPromoBinding.inflate(inflater, parent, false)
    }
}
