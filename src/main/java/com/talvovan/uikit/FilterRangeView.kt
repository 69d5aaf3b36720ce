/*
 * Links a two-thumb range slider with a min and a max text field so that editing either one
 * updates the other. Typed text is parsed, clamped between the bound and the opposite value, and
 * pushed to the slider. Slider moves are written back into the fields. Every path sets the shared
 * updating flag around its writes, so the callbacks those writes cause return early instead of
 * bouncing back. setRange sets the bounds, values and suffix from code, and currentStart and
 * currentEnd keep the last values for the clamping.
 */
package com.talvovan.uikit

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.talvovan.uikit.databinding.ViewFilterRangeBinding
import com.google.android.material.slider.RangeSlider
import java.text.DecimalFormat

class FilterRangeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // Set while values are pushed programmatically so the listeners ignore the resulting callbacks.
    private var updating: Boolean = false
    /**
     * These are the last values pushed to or read from the slider, and text input is clamped
     * against them. For example, typing a start above currentEnd is cut down to currentEnd.
     */
    private var currentEnd = 0.0
    private var currentStart = 0.0
    /**
     * These are the range bounds, which are kept in step with the slider's valueFrom and valueTo
     * by setMin and setMax.
     */
    private var maxValue = 0.0
    private var minValue = 0.0
    private val binding: ViewFilterRangeBinding =
        ViewFilterRangeBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Until setRange is called the range is 0 to 1, so clearing the max field moves the end to
        // 1.
        maxValue = 1.0

        binding.minInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // A programmatic setText from updateTextFields lands here while the flag is set
                // and is ignored, so slider moves do not reparse the text they just wrote.
                val isEditing = isUpdating(this@FilterRangeView)
                if (isEditing) return

                setUpdating(this@FilterRangeView, true)
                applyTextChange(this@FilterRangeView, s.toString(), TextFieldType.START)
                setUpdating(this@FilterRangeView, false)
            }

            override fun afterTextChanged(s: Editable?) = Unit

        })

        binding.maxInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) = Unit

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                val isEditing = isUpdating(this@FilterRangeView)
                if (isEditing) return

                setUpdating(this@FilterRangeView, true)
                applyTextChange(this@FilterRangeView, s.toString(), TextFieldType.END)
                setUpdating(this@FilterRangeView, false)
            }

            override fun afterTextChanged(s: Editable?) = Unit

        })

        // The listener receives this view explicitly because the companion helpers are static and
        // need the instance.
        binding.slider.addOnChangeListener { slider, value, fromUser ->
            onSliderChange(this, slider, value, fromUser)
        }

    }

    /**
     * The pattern keeps at most one decimal digit and drops a trailing zero, so 12.34 gives "12.3"
     * and 5.0 gives "5".
     */
    private fun formatNumber(number: Number) = decimalFormat.format(number)

    /**
     * Empty text parses to null and resets that side to its bound. Text that is not a number
     * throws inside runCatching, only success is handled, and so the slider stays as it was.
     */
    private fun onTextInput(text: CharSequence?, textFieldType: TextFieldType) {
        runCatching {
            text?.toString()?.takeIf { it.isNotEmpty() }?.toDouble()
        }.onSuccess { result ->
            when (textFieldType) {
                TextFieldType.START -> {
                    // The start is clamped between the minimum and the current end. For example,
                    // with min 0 and currentEnd 60, typing 80 gives a start of 60 and typing -5
                    // gives 0.
                    setSliderValues(
                        start = result?.coerceIn(minValue, currentEnd) ?: minValue,
                        end = currentEnd
                    )
                }
                TextFieldType.END -> {
                    setSliderValues(
                        start = currentStart,
                        end = result?.coerceIn(currentStart, maxValue) ?: maxValue
                    )
                }
            }
        }
    }

    /**
     * The leading space keeps the suffix apart from the digits. The hints show the bounds with the
     * suffix, and they appear when updateTextFields empties a field because its value equals a
     * bound.
     */
    private fun applySuffix(suffix: String, min: Double, max: Double) {
        val suffixWithMargin = " $suffix"
        binding.minInput.setSuffix(suffixWithMargin)
        binding.maxInput.setSuffix(suffixWithMargin)
        binding.minInput.hint = formatNumber(min) + " $suffix"
        binding.maxInput.hint = formatNumber(max) + " $suffix"
    }

    /**
     * The stored values are updated before the slider, so the slider listener and the later
     * clamping see the same numbers.
     */
    private fun setSliderValues(start: Double, end: Double) {
        currentStart = start
        currentEnd = end
        binding.slider.values = listOf(start.toFloat(), end.toFloat())
    }

    /**
     * A value equal to its bound clears the field so the hint shows instead. For example, with min
     * 0 and start 0 the min field is emptied, while a start of 12.5 shows "12.5".
     */
    private fun updateTextFields(start: Double, end: Double) {
        binding.minInput.setText(
            if (start == minValue) null else formatNumber(start)
        )

        binding.maxInput.setText(
            if (end == maxValue) null else formatNumber(end)
        )
    }

    /**
     * Both the slider and the stored bound are updated together, since clamping uses maxValue and
     * the slider uses valueTo.
     */
    private fun setMax(value: Double) {
        binding.slider.valueTo = value.toFloat()
        maxValue = value
    }

    private fun setMin(value: Double) {
        binding.slider.valueFrom = value.toFloat()
        minValue = value
    }

    /**
     * The bounds are applied before the values, so the slider's new values fall inside its new
     * range. The text fields are filled while the flag is set, so their watchers do not parse them
     * back.
     */
    fun setRange(
        start: Double,
        end: Double,
        min: Double,
        max: Double,
        suffix: String
    ) {
        currentStart = start
        currentEnd = end
        updating = false

        if (isUpdating(this)) {
            return
        }

        setUpdating(this, true)
        setMin(min)
        setMax(max)
        updateTextFields(start, end)
        setSliderValues(start, end)
        applySuffix(suffix, min, max)
        setUpdating(this, false)
    }

    enum class TextFieldType {
        START, END
    }

    /**
     * Holds the shared formatter and the helpers that read and write the updating flag through the
     * view, so that every path checks the same flag.
     */
    private companion object {
        private val decimalFormat = DecimalFormat("#.#")

        fun onSliderChange(
            view: FilterRangeView,
            slider: RangeSlider,
            value: Float,
            fromUser: Boolean
        ) {
            handleSliderChange(view, slider, value, fromUser)
        }

        /**
         * Reads both thumbs from the slider rather than the single changed value, so the stored
         * start and end always match the slider. Slider changes from user drags and from code are
         * handled the same way.
         */
        private fun handleSliderChange(
            view: FilterRangeView,
            slider: RangeSlider,
            value: Float,
            fromUser: Boolean
        ) {
            if (isUpdating(view)) {
                return
            }
            setUpdating(view, true)
            val values = slider.values
            view.currentStart = values[0].toDouble()
            view.currentEnd = values[1].toDouble()
            view.updateTextFields(values[0].toDouble(), values[1].toDouble())
            setUpdating(view, false)
        }

        /**
         * This is the only read of the flag; each guarded path returns early when it is set.
         */
        fun isUpdating(view: FilterRangeView): Boolean = view.updating

        fun setUpdating(view: FilterRangeView, flag: Boolean) {
            view.updating = flag
        }

        fun applyTextChange(
            view: FilterRangeView,
            text: CharSequence?,
            textFieldType: TextFieldType
        ) = view.onTextInput(text, textFieldType)
    }
}
