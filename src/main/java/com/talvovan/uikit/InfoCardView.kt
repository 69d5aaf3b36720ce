/*
 * Builds a rounded card with emoji, header, optional description and a button, whose texts come
 * from string resource ids given in XML or passed to bindTexts. The constructor reads the ids,
 * binds them, routes button clicks to the ClickListener and applies the card's background colour,
 * outline and elevation from theme and dimension resources. Only the button reports clicks, and
 * only when a listener has been set.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import androidx.core.view.isVisible
import app.util.getColorFromAttr
import app.util.setRoundedOutline
import com.talvovan.uikit.databinding.ViewInfoCardBinding

class InfoCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * This is internal rather than private, so code in the same module can reach the child views
     * directly.
     */
    internal val binding: ViewInfoCardBinding =
        ViewInfoCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This can be set or replaced at any time, because the button's click handler reads it on each
     * tap. A null value makes taps do nothing.
     */
    var listener: ClickListener? = null

    interface ClickListener {

        fun onClick()
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.InfoCardView, 0, 0)
        // A missing attribute gives id 0, which bindTexts treats as no text.
        bindTexts(
            emojiTextId = typedArray.getResourceId(R.styleable.InfoCardView_emojiText, 0),
            headerTextId = typedArray.getResourceId(R.styleable.InfoCardView_headerText, 0),
            descTextId = typedArray.getResourceId(R.styleable.InfoCardView_descriptionText, 0),
            buttonTextId = typedArray.getResourceId(R.styleable.InfoCardView_buttonText, 0)
        )
        typedArray.recycle()

        // Only the button reports clicks; taps on the rest of the card are not forwarded.
        binding.button.setOnClickListener {
            listener?.onClick()
        }

        // The card colour comes from a theme attribute, so it follows the current theme rather
        // than a fixed colour.
        setCardBackgroundColor(context.getColorFromAttr(R.attr.infoCardBackgroundColor))
        setRoundedOutline(R.dimen.info_card_corner_radius)
        elevation = context.resources.getDimension(R.dimen.info_card_elevation)
    }

    /**
     * Id 0 gives an empty string, so a missing resource clears the text instead of failing the
     * lookup.
     */
    private fun resolveText(stringId: Int): String =
        if (stringId != 0) context.getString(stringId) else ""

    fun bindTexts(
        emojiTextId: Int,
        headerTextId: Int,
        descTextId: Int,
        buttonTextId: Int
    ) {
        binding.subtitle.text = resolveText(emojiTextId)
        binding.title.text = resolveText(headerTextId)
        // Only the description is hidden when absent; the other texts stay visible and are just
        // emptied when their id is 0.
        binding.description.isVisible = descTextId != 0
        binding.description.text = resolveText(descTextId)
        binding.button.text = resolveText(buttonTextId)
    }
}
