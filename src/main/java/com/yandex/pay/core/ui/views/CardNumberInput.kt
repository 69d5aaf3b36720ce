package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.yandex.pay.core.databinding.TelnotiaCardNumberInputBinding

/** A labelled input of the bind-card form; its text without spaces is [value]. */
open class CardNumberInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val binding = TelnotiaCardNumberInputBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    val value: String
        get() = binding.input.text.toString().replace(" ", "")

    fun setLabel(label: CharSequence) {
        binding.label.text = label
    }
}

/** The CVV input of the bind-card form. */
class CvnInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardNumberInput(context, attrs)

/** The expiry input of the bind-card form, as MM/YY; [month] and [year] split it. */
class ExpirationDateInput @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CardNumberInput(context, attrs) {

    val month: String
        get() = value.substringBefore('/')

    val year: String
        get() = value.substringAfter('/', "")
}
