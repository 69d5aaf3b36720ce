/*
 * Builds a padded horizontal row holding a checkbox, a main text and a subtext read from XML;
 * tapping anywhere on the row toggles the checkbox. The row's own click listener is fixed at
 * construction to a ChainedClickListener, and listeners that callers set are passed to it instead
 * of replacing it.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.talvovan.uikit.databinding.ViewBbCheckBoxBinding
import androidx.appcompat.content.res.AppCompatResources
import app.ui.input.ChainedClickListener
import res.Dimens
import res.Drawables
import res.Styleable

class BBCheckBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBbCheckBoxBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Its action toggles the checkbox, which in turn fires any OnCheckedChangeListener set through
     * setCheckBoxListener.
     */
    private val clickHandler = ChainedClickListener { binding.checkBox.toggle() }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        background = AppCompatResources.getDrawable(context, Drawables.rowBackground)

        setPadding(
            resources.getDimensionPixelOffset(Dimens.paddingHorizontal),
            resources.getDimensionPixelOffset(Dimens.paddingVertical),
            resources.getDimensionPixelOffset(Dimens.paddingHorizontal),
            resources.getDimensionPixelOffset(Dimens.paddingVertical)
        )

        val attributes = Styleable.BBCheckBoxView
        val array = context.obtainStyledAttributes(attrs, attributes, 0, 0)

        binding.subtext.text = array.getString(Styleable.subtext)

        array.recycle()

        // Calls the superclass directly because the overridden setOnClickListener below would pass
        // the handler to itself instead of installing it on the row.
        super.setOnClickListener(clickHandler)
    }

    fun setCheckBoxListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.checkBox.setOnCheckedChangeListener(listener)
    }

    fun setChecked(value: Boolean) {
        binding.checkBox.isChecked = value
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Keeps the inner checkbox in step, so a disabled row also shows a disabled checkbox.
        binding.checkBox.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // External listeners go to the handler as pending ones, so the toggle action installed in
        // init stays in place.
        clickHandler.setPendingListener(l)
    }

    fun setSubText(subText: String) {
        binding.subtext.text = subText
    }

    fun setText(text: String) {
        binding.text.text = text
    }
}
