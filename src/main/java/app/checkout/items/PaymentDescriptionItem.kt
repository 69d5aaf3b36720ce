/*
 * Static checkout row that inflates the payment description layout without binding any data; its
 * view type and its identifier both come from the description resource id.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutPaymentDescriptionBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class PaymentDescriptionItem : AbstractBindingItem<ItemCheckoutPaymentDescriptionBinding>() {
    override val type: Int = R.id.description
    override var identifier = type.toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutPaymentDescriptionBinding {
        return ItemCheckoutPaymentDescriptionBinding.inflate(inflater, parent, false)
    }
}
