package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.pay.core.databinding.TelnotiaCardItemBinding

/** One card row: the network's icon, the masked number and the holder line. */
class CardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val binding = TelnotiaCardItemBinding.inflate(LayoutInflater.from(context), this)

    fun show(number: CharSequence, holder: CharSequence?, networkIcon: Int) {
        binding.cardNumber.text = number
        binding.cardHolder.text = holder
        binding.networkIcon.setImageResource(networkIcon)
    }
}
