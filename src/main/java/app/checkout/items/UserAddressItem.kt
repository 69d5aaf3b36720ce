/*
 * Checkout row that shows the user's delivery address and its description, with a change action
 * that calls back to onAddressChangePressed.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.checkout.CheckoutUserAddress
import com.talvovan.app.databinding.ItemCheckoutUserAddressBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class UserAddressItem(
    private val userAddress: CheckoutUserAddress,
    private val onAddressChangePressed: () -> Unit,
) : AbstractBindingItem<ItemCheckoutUserAddressBinding>() {
    override val type: Int = R.id.userAddress
    /**
     * The identifier follows the address object's hash, so an edited address gets a new row
     * identity.
     */
    override var identifier = userAddress.hashCode().toLong()

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutUserAddressBinding {
        return ItemCheckoutUserAddressBinding.inflate(inflater, parent, false)
    }

    override fun bindView(binding: ItemCheckoutUserAddressBinding, payloads: List<Any>) {
        binding.root.setAddress(userAddress.address, userAddress.description)
        // The listener is set again on every bind, which replaces whatever listener a reused view
        // held.
        binding.root.setOnAddressChangeListener(onAddressChangePressed)
    }
}
