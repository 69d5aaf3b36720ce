/*
 * Draws a fixed suffix string just after the typed text of an edit text, on the same baseline. The
 * suffix and the gap before it come from XML attributes and are read once in the constructor. The
 * paint that draws the suffix copies the field's colour, size and typeface in onFinishInflate.
 * setSuffix changes the string and redraws. Nothing is drawn while the field is empty, so the hint
 * shows without a suffix.
 */
package com.talvovan.uikit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.TextPaint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class EditTextWithSuffix @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    /**
     * Kept apart from the view's own paint and set up in onFinishInflate, so the suffix matches
     * the text style in effect at that time.
     */
    private val textPaint: TextPaint = TextPaint()
    private var suffix: String = ""
    private var suffixPadding: Int = 0

    init {
        val typedArray = context.obtainStyledAttributes(
            attrs,
            R.styleable.EditTextWithSuffix,
            0, 0
        )
        suffix = typedArray.getString(R.styleable.EditTextWithSuffix_suffix) ?: ""
        suffixPadding = typedArray.getDimensionPixelSize(
            R.styleable.EditTextWithSuffix_suffixPadding, 0
        )
        typedArray.recycle()
    }

    /**
     * The framework text is drawn first, then the suffix is painted over the same canvas.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        text?.let {
            if (it.isNotEmpty()) {
                // The x position is the measured width of the typed text plus the left padding
                // plus the gap. For example, text 50 px wide with paddingLeft 16 and suffixPadding
                // 8 puts the suffix at x = 74.
                val availableWidth = textPaint.measureText(
                    it.toString()
                ).toInt() + paddingLeft
                val caption = availableWidth + suffixPadding

                val minCaption = suffixPadding
                // Keeps the suffix at least suffixPadding from the left edge. For example, with
                // suffixPadding 8 and a caption of 5, the suffix is drawn at 8.
                val finalCaption = caption.coerceAtLeast(minCaption)

                canvas.drawText(
                    suffix,
                    finalCaption.toFloat(),
                    baseline.toFloat(),
                    textPaint
                )
            }
        }
    }

    /**
     * The paint is configured here because by this point the XML text attributes have been applied
     * to the view.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        textPaint.color = currentTextColor
        textPaint.textSize = textSize
        textPaint.textAlign = Paint.Align.LEFT
        textPaint.typeface = typeface
    }

    /**
     * Redraws only when the string actually changes, so repeated calls with the same suffix cost
     * nothing.
     */
    fun setSuffix(suffix: String) {
        if (this.suffix == suffix) {
            return
        }
        this.suffix = suffix
        invalidate()
    }
}
