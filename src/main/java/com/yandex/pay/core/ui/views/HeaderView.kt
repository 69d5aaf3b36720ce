package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.pay.core.databinding.TelnotiaAvatarViewBinding
import ui.ToolbarView

/**
 * The pay sheet's header: the account's avatar and name. On a screen that is not the sheet's
 * first, a tap on the header goes back.
 */
class HeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), ToolbarView {

    val binding = TelnotiaAvatarViewBinding.inflate(LayoutInflater.from(context), this)
    private var isRoot = true
    private var onBack: () -> Unit = {}

    val avatar: ImageView
        get() = binding.avatar

    fun setName(name: CharSequence?) {
        binding.name.text = name
    }

    fun setOnAvatarClickListener(listener: () -> Unit) {
        binding.avatar.setOnClickListener { listener() }
    }

    override fun setOnBackButtonClick(block: () -> Unit) {
        onBack = block
    }

    override fun setRoot(isRoot: Boolean) {
        this.isRoot = isRoot
    }

    override fun refresh() {
        setOnClickListener(if (isRoot) null else OnClickListener { onBack() })
    }
}
