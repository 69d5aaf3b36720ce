/*
 * Shows an address as text over a background drawable that is set once at construction; after
 * that, setAddress is the only way callers change what the view displays.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.talvovan.uikit.databinding.ViewAddressPickerBinding
import androidx.appcompat.content.res.AppCompatResources
import res.Drawables

class AddressPickerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewAddressPickerBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Uses AppCompatResources so the drawable resolves the same way on older platform
        // versions.
        background = AppCompatResources.getDrawable(context, Drawables.addressPickerBackground)
    }

    fun setAddress(address: String) {
        binding.text.setText(address)
    }
}
