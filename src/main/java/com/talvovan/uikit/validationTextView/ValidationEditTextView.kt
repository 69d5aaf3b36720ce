package com.talvovan.uikit.validationTextView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged
import status.FieldStatus

/** An input field that shows its check: red text when Invalid, the Valid icon at its end. */
class ValidationEditTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    val validationField = EditText(context).also { addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)) }

    init {
        // The field's label comes from android:hint on this view.
        context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.hint)).apply { validationField.hint = getText(0) }.recycle()
    }

    var status: FieldStatus = FieldStatus.Neutral
        private set

    private val defaultColors = validationField.textColors

    fun applyState(state: FieldStatus) {
        status = state
        if (state is FieldStatus.Invalid) validationField.setTextColor(Color.RED) else validationField.setTextColor(defaultColors)
        validationField.setCompoundDrawablesWithIntrinsicBounds(0, 0, (state as? FieldStatus.Valid)?.icon ?: 0, 0)
    }

    fun setOnTextChangedListener(listener: (String) -> Unit) {
        validationField.doAfterTextChanged { listener(it.toString()) }
    }

    fun setTextChangeListener(listener: (String) -> Unit) = setOnTextChangedListener(listener)

    /** Shows [state] and puts [text] in the field unless it already holds it (keeps the cursor while typing). */
    fun updateData(state: validation.ValidationState, text: String) {
        applyState(if (state is validation.ValidationState.Error) FieldStatus.Invalid else FieldStatus.Neutral)
        if (validationField.text.toString() != text) validationField.setText(text)
    }

    fun setOnFieldFocusLost(listener: () -> Unit) {
        validationField.setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) listener() }
    }
}
