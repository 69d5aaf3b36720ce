/*
 * Shows an error layout with an icon, a message and a reload button, with optional colours for the
 * icon and message taken from XML. The constructor changes only the colours that are given.
 * Callers attach reload behaviour through setOnReloadClickListener, which is the only way the
 * button is wired.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvovan.uikit.databinding.ViewErrorBinding

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ViewErrorBinding =
        ViewErrorBinding.inflate(LayoutInflater.from(context), this)

    init {
        // defStyleAttr and defStyleRes are passed on, so a theme or default style can supply the
        // colours as well as the layout.
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ErrorView, defStyleAttr, defStyleRes)

        // Each colour is applied only when it is present, so the colours set in the inflated
        // layout remain otherwise.
        if (typedArray.hasValue(R.styleable.ErrorView_iconTint)) {
            val iconTint =
                typedArray.getColorStateList(R.styleable.ErrorView_iconTint)
            binding.icon.imageTintList = iconTint
        }

        if (typedArray.hasValue(R.styleable.ErrorView_messageTextColor)) {
            val messageTextColor =
                typedArray.getColorStateList(R.styleable.ErrorView_messageTextColor)
            binding.message.setTextColor(messageTextColor)
        }

        typedArray.recycle()
    }

    /**
     * The listener goes to the button only; clicks elsewhere on the view do nothing.
     */
    fun setOnReloadClickListener(listener: OnClickListener) {
        binding.button.setOnClickListener(listener)
    }

}
