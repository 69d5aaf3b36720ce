/*
 * A vertical layout with an optional header above a full-width edit field. Callers set the field's
 * text, error and header through this view, read the text back as a String, and get the text as a
 * non-null String after each change.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged

/**
 * The UI kit's text field: an optional header above an edit field whose text is read as a String.
 */
class BBEditTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Hidden until setHeader gives it non-empty text.
     */
    private val header = TextView(context).also { it.isVisible = false }
    private val input = AppCompatEditText(context)

    init {
        orientation = VERTICAL
        addView(header)
        addView(input, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * Empty when the field holds no text, never null.
     */
    val text: String
        get() = input.text?.toString().orEmpty()

    fun setText(text: CharSequence?) = input.setText(text)

    fun setError(message: CharSequence?) {
        input.error = message
    }

    fun setHeader(text: CharSequence?) {
        header.text = text
        header.isVisible = !text.isNullOrEmpty()
    }

    fun setOnEditTextChangeListener(listener: (String) -> Unit) {
        // Each call adds another watcher, and listeners added earlier keep receiving changes.
        input.doAfterTextChanged { listener(it?.toString().orEmpty()) }
    }
}
