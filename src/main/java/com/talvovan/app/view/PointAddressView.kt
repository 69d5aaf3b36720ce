/*
 * Shows a vertical, centered card with an address string taken from XML and a `pointOut` child.
 * Callers attach that child's click handling through `setOnPointOutClickListener`.
 */
package com.talvovan.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import com.talvovan.app.databinding.ViewPointAddressBinding
import com.talvovan.client.R

class PointAddressView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyle: Int = 0, defRes: Int = 0) : LinearLayout(context, attributeSet, defStyle, defRes) {

    private val binding = ViewPointAddressBinding.inflate(LayoutInflater.from(context), this)

    init {
        // The background is applied in code, so it replaces any background given in XML.
        background = AppCompatResources.getDrawable(binding.root.context,
            R.drawable.bg_content_card)
        orientation = VERTICAL
        gravity = Gravity.CENTER

        val typedArray = context.obtainStyledAttributes(
                attributeSet, R.styleable.PointAddressView, 0, 0)
        // The address text is read from index 0 of the `PointAddressView` styleable. It is null
        // when the attribute is missing.
        binding.text.text =
            typedArray.getString(0)
        typedArray.recycle()
    }

    fun setOnPointOutClickListener(listener: View.OnClickListener) {
        binding.pointOut.setOnClickListener(listener)
    }
}
