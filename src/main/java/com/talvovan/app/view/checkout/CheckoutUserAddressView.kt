/*
 * Shows the user's street and house on two separate lines, with a button that asks the caller to
 * change the address. The view holds no address state; it only displays what setAddress is given.
 */
package com.talvovan.app.view.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvovan.app.databinding.ViewCheckoutUserAddressBinding

class CheckoutUserAddressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCheckoutUserAddressBinding.inflate(LayoutInflater.from(context), this)

    fun setAddress(userStreet: String, userHouse: String) {
        binding.addressStreet.text = userStreet
        binding.addressHouse.text = userHouse
    }

    fun setOnAddressChangeListener(onChangeListener: () -> Unit) {
        // Only one handler is kept; a later call replaces the earlier one.
        binding.addressChangeButton.setOnClickListener {
            onChangeListener()
        }
    }

}
