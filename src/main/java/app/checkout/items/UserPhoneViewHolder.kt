/*
 * View holder for the phone row; depending on the bind payloads, it either plays a shake animation
 * or fills the field as a phone input.
 */
package app.checkout.items

import android.view.animation.AnimationUtils
import com.talvovan.app.databinding.ItemCheckoutFieldBinding
import com.talvovan.app.view.checkout.CheckoutFieldView.InputType
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.checkout.state.PhoneInputState

class UserPhoneViewHolder(
    val viewBinding: ItemCheckoutFieldBinding
) : BindingViewHolder<ItemCheckoutFieldBinding>(viewBinding) {

    fun bindPhone(userPhone: String, payloads: List<Any>) {
        // A PhoneInputNone payload only shakes the row, and the text, input type and icon keep
        // their last bound values.
        if (payloads.contains(PhoneInputState.PhoneInputNone)) {
            val animation = AnimationUtils.loadAnimation(binding.root.context, R.anim.shake)
            binding.root.startAnimation(animation)
        } else {
            binding.root.setRightIconVisible(false)
            binding.root.inputType = InputType.PHONE
            binding.root.setText(userPhone)
        }
    }
}
