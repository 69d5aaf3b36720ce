/*
 * A pay button that shows a title and subtitle, or, while paying, a second view group in their
 * place.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.pay.core.databinding.TelnotiaCheckoutButtonBinding

/** The pay button of the sheet: a title and subtitle, or a progress while paying. */
class CheckoutButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {

    val binding = TelnotiaCheckoutButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The texts are updated even when inProgress hides them, so they are current when progress
     * ends. After each call exactly one of the two groups is visible.
     */
    fun show(title: CharSequence, subtitle: CharSequence?, inProgress: Boolean) {
        binding.title.text = title
        binding.subtitle.text = subtitle
        binding.primaryGroup.visibility = if (inProgress) View.GONE else View.VISIBLE
        binding.secondaryGroup.visibility = if (inProgress) View.VISIBLE else View.GONE
    }
}
