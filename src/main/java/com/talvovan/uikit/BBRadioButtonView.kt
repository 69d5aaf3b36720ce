/*
 * Builds a padded horizontal row with a radio button, a title and a subtitle; a tap anywhere on
 * the row toggles the radio button. The subtitle comes from the subtext attribute of the
 * BBCheckBoxView styleable set. Click listeners that callers set go to the fixed
 * ChainedClickListener rather than replacing it.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.LinearLayout
import com.talvovan.uikit.databinding.ViewBbRadioButtonBinding
import androidx.appcompat.content.res.AppCompatResources
import app.ui.input.ChainedClickListener
import res.Dimens
import res.Drawables
import res.Styleable

class BBRadioButtonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBbRadioButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Its action toggles the radio button, which fires the OnCheckedChangeListener given to
     * setCheckBoxListener.
     */
    private val clickHandler = ChainedClickListener { binding.radioButton.toggle() }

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

        binding.subtitle.text = array.getString(Styleable.subtext)

        array.recycle()

        // Calls the superclass directly because the override below would hand the handler to
        // itself instead of installing it.
        super.setOnClickListener(clickHandler)
    }

    fun setCheckBoxListener(listener: CompoundButton.OnCheckedChangeListener) {
        binding.radioButton.setOnCheckedChangeListener(listener)
    }

    fun setChecked(value: Boolean) {
        binding.radioButton.isChecked = value
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        // Keeps the inner radio button in step, so a disabled row also shows a disabled button.
        binding.radioButton.isEnabled = enabled
    }

    override fun setOnClickListener(l: OnClickListener?) {
        // Caller listeners are stored as pending on the handler, leaving the toggle action in
        // place.
        clickHandler.setPendingListener(l)
    }

    fun setSubText(subText: String) {
        binding.subtitle.text = subText
    }

    fun setText(text: String) {
        binding.title.text = text
    }
}
