/*
 * A card row implementing ListRowView. The caller sets its properties and then calls refresh,
 * which copies them into the inflated views; setting a property alone changes nothing on screen.
 * show fills the number, holder and icon and can also be called directly.
 */
package com.yandex.pay.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.yandex.pay.core.databinding.TelnotiaCardItemBinding
import ui.ListRowView

/** One card row: the network's icon, the masked number, the holder line and a mark when selected. */
class CardItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs), ListRowView {

    val binding = TelnotiaCardItemBinding.inflate(LayoutInflater.from(context), this)

    /**
     * These are plain backing fields with no setters logic. Nothing is drawn until refresh runs.
     */
    override var loading = false
    override var title: String? = null
    override var subtitle: String? = null
    override var accessoryType = ListRowView.AccessoryType.None
    override var image: Int? = null
    override var onClick: () -> Unit = {}

    fun show(number: CharSequence, holder: CharSequence?, networkIcon: Int) {
        binding.cardNumber.text = number
        binding.cardHolder.text = holder
        binding.networkIcon.setImageResource(networkIcon)
    }

    override fun refresh() {
        // A null title shows an empty number, and a null image passes resource id 0, which leaves
        // the icon without a drawable.
        show(title.orEmpty(), subtitle, image ?: 0)
        binding.shimmer.visibility = if (loading) View.VISIBLE else View.GONE
        binding.paymentIcon.visibility = if (accessoryType == ListRowView.AccessoryType.Checkmark) View.VISIBLE else View.GONE
        binding.paymentIcon.setImageResource(android.R.drawable.checkbox_on_background)
        // The listener reads the onClick property at tap time, so replacing onClick later takes
        // effect without another refresh.
        setOnClickListener { onClick() }
    }
}
