/*
 * Displays a rounded card with a title, message and icon. Each show method overwrites all three
 * parts on every call, so an earlier notice leaves nothing behind.
 */
package com.talvovan.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.appcompat.content.res.AppCompatResources
import androidx.cardview.widget.CardView
import app.util.getColorFromAttr
import app.util.setRoundedOutline
import city.AttentionType
import com.talvovan.app.databinding.ViewMainScreenNotificationBinding
import com.talvovan.client.R

class MainScreenNotificationView(context: Context, attributeSet: AttributeSet?) :
        CardView(context, attributeSet) {

    private val binding = ViewMainScreenNotificationBinding.inflate(LayoutInflater.from(context), this)
    init {
        setCardBackgroundColor(getColorFromAttr(context, R.attr.bgRauch))
        setRoundedOutline(R.dimen.margin_m)
        cardElevation = context.resources.getDimension(R.dimen.margin_zero)
    }

    /**
     * `icon` is a drawable resource id, set as the icon view's background rather than its image.
     */
    fun showNotification(title: String, message: String, icon: Int) {
        binding.title.text = title
        binding.message.text = message
        binding.icon.background = AppCompatResources.getDrawable(context, icon)
    }

    /**
     * Only `SLEEP` and `HIGHLOAD` map to drawables. A null or any other type sets the background
     * to null, which clears an icon from an earlier call.
     */
    fun showNotificationWithType(title: String, message: String, icon: AttentionType?) {
        binding.title.text = title
        binding.message.text = message
        binding.icon.background = when (icon) {
            AttentionType.SLEEP -> AppCompatResources.getDrawable(context,
                R.drawable.ic_moon)
            AttentionType.HIGHLOAD -> AppCompatResources.getDrawable(context,
                R.drawable.ic_lightning)
            else -> null
        }
    }
}
