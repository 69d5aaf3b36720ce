/*
 * Checkout row that shows the promo discount text in the promo description layout.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemPromoDescriptionBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class PromoDescriptionItem(
    private val discount: String
) : AbstractBindingItem<ItemPromoDescriptionBinding>() {
    /**
     * The view type reuses the promoDescription resource id, and unlike most items in this package
     * no identifier is set here.
     */
    override val type: Int = R.id.promoDescription

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemPromoDescriptionBinding {
        return ItemPromoDescriptionBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemPromoDescriptionBinding, payloads: List<Any>) {
        binding.discountView.setText(discount)
    }
}
