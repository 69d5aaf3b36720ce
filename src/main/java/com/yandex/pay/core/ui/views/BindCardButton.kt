/*
 * A frame button that swaps its label for a progress bar while busy and disables itself meanwhile.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.yandex.pay.core.databinding.TelnotiaBindCardButtonBinding

/** The bind-card button: its label, or a progress while the card is being bound. */
class BindCardButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val binding = TelnotiaBindCardButtonBinding.inflate(LayoutInflater.from(context), this)

    fun setInProgress(inProgress: Boolean) {
        binding.progressBar.visibility = if (inProgress) View.VISIBLE else View.GONE
        // INVISIBLE rather than GONE keeps the label's space, so the button keeps its size while
        // the progress shows.
        binding.label.visibility = if (inProgress) View.INVISIBLE else View.VISIBLE
        isEnabled = !inProgress
    }
}
