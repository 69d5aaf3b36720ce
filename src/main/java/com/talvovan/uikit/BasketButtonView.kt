/*
 * Shows an order summary button with the count as title, the order price as subtitle and an
 * optional label saying how much is left to reach a minimum. A progress indicator can take the
 * content's place.
 */
package com.talvovan.uikit

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.talvovan.uikit.databinding.ViewBasketButtonBinding
import res.Strings
import app.util.rootContext

class BasketButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBasketButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        orientation = VERTICAL
    }

    fun bind(orderPrice: String, count: String, upMinPrice: String?) {
        binding.subtitle.text = orderPrice
        binding.title.text = count

        // Label and spacer swap visibility so exactly one of them is shown; with upMinPrice null
        // the spacer fills the label's place.
        binding.label.isVisible = upMinPrice != null
        binding.spacer.isVisible = upMinPrice == null

        if (upMinPrice != null) {
            val upMinimumLabel = binding.rootContext.getString(Strings.upMinimumLabel)
            val maskedValuePrice = SpannableStringBuilder()
                .append(upMinimumLabel)
                .append(" ")
                .append(upMinPrice, StyleSpan(Typeface.BOLD), Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            binding.label.text = maskedValuePrice
        }
    }

    fun setProgressVisibility(isVisible: Boolean) {
        // The group becomes invisible rather than gone, so it keeps its size while the progress
        // shows in its place; false reverses both.
        binding.group.isInvisible = isVisible
        binding.progress.isGone = !isVisible
    }
}
