/*
 * Checkout row for the user's phone number, which is kept in the mutable phone property and bound
 * through UserPhoneViewHolder. A PhoneInputValue payload only records the typed number; every
 * other bind hands phone to the holder, which then sets the field or shakes it.
 */
package app.checkout.items

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.checkout.state.PhoneInputState

class UserPhoneItem(
    userPhoneInit: String
) : AbstractBindingItem<ItemCheckoutFieldBinding>() {
    override val type: Int = 200
    /**
     * Read from the current phone on each access, so it changes as the user types; any value
     * assigned to it is dropped.
     */
    override var identifier: Long
        get() = phone.hashCode().toLong()
        set(value) {}

    var phone = userPhoneInit

    /**
     * No item compares equal to this one, not even itself.
     */
    override fun equals(other: Any?): Boolean {
        return false
    }

    override fun getViewHolder(viewBinding: ItemCheckoutFieldBinding): BindingViewHolder<ItemCheckoutFieldBinding> {
        return UserPhoneViewHolder(viewBinding)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemCheckoutFieldBinding {
        return ItemCheckoutFieldBinding.inflate(inflater, parent, false)
    }

    override fun bindView(holder: BindingViewHolder<ItemCheckoutFieldBinding>, payloads: List<Any>) {
        super.bindView(holder, payloads)

        // A phone value payload only stores the typed phone; the field itself is not rebound then
        var isStringHasBeenSet = false
        payloads.firstOrNull { it is PhoneInputState.PhoneInputValue }?.let { payload ->
            phone = (payload as PhoneInputState.PhoneInputValue).userPhone
            isStringHasBeenSet = true
        }

        // For example, payloads holding PhoneInputValue("555") only set phone, while a
        // PhoneInputNone payload or an empty payload list reach bindPhone.
        if (!isStringHasBeenSet && holder is UserPhoneViewHolder) {
            holder.bindPhone(phone, payloads)
        }
    }
}
