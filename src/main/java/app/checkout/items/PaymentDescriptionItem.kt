package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutPaymentDescriptionBinding
import com.talvovan.client.R
import app.list.a_2

class PaymentDescriptionItem : a_2<ItemCheckoutPaymentDescriptionBinding>() {
    /**
     * Type and identifier both come from one resource id, so every instance shares one identity.
     */
    override val type: Int = R.id.description
    override var identifier = type.toLong()

    override fun r(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutPaymentDescriptionBinding {
        return ItemCheckoutPaymentDescriptionBinding.inflate(inflater, parent, false)
    }
}
