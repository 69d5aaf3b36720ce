package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.pay.core.databinding.TelnotiaAvatarViewBinding

/** The pay sheet's header: the account's avatar and name. */
class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val binding = TelnotiaAvatarViewBinding.inflate(LayoutInflater.from(context), this)

    val avatar: ImageView
        get() = binding.avatar

    fun setName(name: CharSequence?) {
        binding.name.text = name
    }

    fun setOnAvatarClickListener(listener: () -> Unit) {
        binding.avatar.setOnClickListener { listener() }
    }
}
