package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemPromoDescriptionBinding
import com.talvovan.client.R
import app.list.a_2

class PromoDescriptionItem(
    private val discount: String
) : a_2<ItemPromoDescriptionBinding>() {
    /**
     * No identifier override here, so identity comes from the base class; only the discount text
     * differs per instance.
     */
    override val type: Int = R.id.promoDescription

    override fun r(inflater: LayoutInflater, parent: ViewGroup?): ItemPromoDescriptionBinding {
        return ItemPromoDescriptionBinding.inflate(inflater, parent, false)
    }

    override fun p(binding: ItemPromoDescriptionBinding, payloads: List<Any>) {
        binding.discountView.setText(discount)
    }
}
