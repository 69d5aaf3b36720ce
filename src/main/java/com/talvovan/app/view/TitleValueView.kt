/*
 * Shows a title and a value as two text fields inflated into this LinearLayout. At construction it
 * reads each field's text and optional text appearance from XML attributes, and the setters can
 * change them afterwards. The title can also carry a trailing icon and a click callback.
 */
package com.talvovan.app.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StyleRes
import com.talvovan.app.databinding.ViewTitleValueBinding
import styleables.StyleableIds
import app.ui.applyTextAppearance

class TitleValueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A value of -1 means no appearance was given in XML, so the field keeps its layout styling.
     */
    @StyleRes
    private var titleAppearance: Int = -1

    @StyleRes
    private var valueAppearance: Int = -1

    private var binding: ViewTitleValueBinding? =
        ViewTitleValueBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Attribute indices: 0 title text, 1 title appearance, 2 value text, 3 value appearance
        val attributes =
            context.obtainStyledAttributes(attrs, StyleableIds.TitleValueView, 0, 0)

        // A text appearance is applied only when the attribute is present.
        titleAppearance = attributes.getResourceId(1, -1)
        if (titleAppearance != -1) {
            binding?.title?.applyTextAppearance(titleAppearance)
        }

        valueAppearance = attributes.getResourceId(3, -1)
        if (valueAppearance != -1) {
            binding?.value?.applyTextAppearance(valueAppearance)
        }

        // getString returns null for an absent attribute, which leaves the field empty.
        binding?.title?.text = attributes
            .getString(0)
        binding?.value?.text = attributes
            .getString(2)

        // The typed array must be recycled once every attribute has been read.
        attributes.recycle()
    }

    fun setIcon(icon: Drawable) {
        // Places the icon at the title's right edge at its intrinsic size and clears the other
        // three drawable slots.
        binding?.title?.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
    }

    fun setOnTitleClickListener(listener: () -> Unit) {
        binding?.title?.setOnClickListener {
            listener()
        }
    }

    fun setTitle(title: String) {
        binding?.title?.text = title
    }

    fun setTitleTextAppearance(@StyleRes textAppearance: Int) {
        // Styles the title directly and does not update titleAppearance.
        binding?.title?.applyTextAppearance(textAppearance)
    }

    fun setValue(value: String) {
        binding?.value?.text = value
    }

    fun setValueTextAppearance(@StyleRes textAppearance: Int) {
        binding?.value?.applyTextAppearance(textAppearance)
    }
}
