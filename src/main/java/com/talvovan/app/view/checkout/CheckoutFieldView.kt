/*
 * Implements a checkout form row that shows either an editable field or a read-only text, plus
 * optional left and right icons and a sub-text. Setting inputType picks which of the two text
 * views is visible, applies the Android input type and swaps text watchers: PHONE gets a
 * phone-number mask and TEXT gets a plain watcher. Both watchers report to one callback as (text,
 * isFilled). Set the input type before relying on that callback, because no watcher is attached
 * until inputType is assigned.
 */
package com.talvovan.app.view.checkout

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.talvovan.app.databinding.ViewCheckoutFieldBinding
import com.talvovan.client.R
import com.redmadrobot.inputmask.MaskedTextChangedListener
import kotlin.Function2
import app.ui.show
import android.text.InputType as AndroidInputType

class CheckoutFieldView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class InputType(val code: Int) {
        PHONE(AndroidInputType.TYPE_CLASS_PHONE),
        TEXT(AndroidInputType.TYPE_CLASS_TEXT or AndroidInputType.TYPE_TEXT_FLAG_MULTI_LINE),
        NONE(AndroidInputType.TYPE_NULL),
    }

    private val binding = ViewCheckoutFieldBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Starts as NONE, but this setter does not run for the initial value, so visibility comes from
     * the inflated layout until the first assignment.
     */
    var inputType: InputType = InputType.NONE
        set(value) {
            // NONE uses INVISIBLE rather than GONE, so the hidden edit field still takes up layout
            // space while the read-only text is shown.
            binding.editText.visibility =
                if (value == InputType.NONE) View.INVISIBLE else View.VISIBLE
            binding.nonEditText.visibility =
                if (value == InputType.NONE) View.VISIBLE else View.GONE
            binding.editText.inputType = value.code
            // Watchers are swapped before the new value is stored; setupInputMask works only from
            // its argument, not from the field.
            setupInputMask(value)
            field = value
        }

    /**
     * Holds one callback only; setOnTextChangedListener replaces any earlier one. It receives the
     * text and whether the input counts as complete.
     */
    private var textChangedListener: Function2<in String, in Boolean, Unit>? = null
    private fun notifyListener(text: String, isFilled: Boolean) {
        textChangedListener?.invoke(text, isFilled)
    }

    /**
     * Only recorded by setSelectable; nothing in this class reads it back.
     */
    private var selectable: Boolean = false
    private var maskWatcher: MaskedTextChangedListener? = null
    private var textWatcher: TextWatcher? = null

    /**
     * Gives the row a plain white background with no ripple until setSelectable(true) is called.
     */
    init {
        setSelectable(false)
    }

    /**
     * Used for NONE: both watchers are detached and forgotten, so edits no longer reach the
     * callback.
     */
    private fun clearWatchers() {
        binding.editText.removeTextChangedListener(textWatcher)
        binding.editText.removeTextChangedListener(maskWatcher)
        textWatcher = null
        maskWatcher = null
    }

    /**
     * Detaches the mask watcher and reuses an existing plain watcher. Removing it before adding it
     * again stops it being registered twice when TEXT is set repeatedly.
     */
    private fun installTextWatcher() {
        binding.editText.removeTextChangedListener(maskWatcher)
        if (textWatcher != null) {
            binding.editText.removeTextChangedListener(textWatcher)
            binding.editText.addTextChangedListener(textWatcher)
        } else {
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Plain text has no completeness rule, so every change is reported as filled,
                    // even an empty string.
                    notifyListener(s.toString(), true)
                }

                override fun afterTextChanged(s: Editable?) {}
            }
            binding.editText.addTextChangedListener(watcher)
            textWatcher = watcher
        }
        // The mask watcher was detached above, so its reference is dropped to match.
        maskWatcher = null
    }

    /**
     * The plain watcher is detached but its reference is kept, so switching back to TEXT re-adds
     * the same object.
     */
    private fun installMaskWatcher() {
        binding.editText.removeTextChangedListener(textWatcher)
        // Phone number mask with a fixed +7 prefix
        maskWatcher =
            MaskedTextChangedListener.installOn(binding.editText, "+{7} ([000]) [000]-[00]-[00]", object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String) {
                    notifyListener(extractedValue, maskFilled)
                }
            })
    }

    private fun setupInputMask(inputType: InputType) {
        when (inputType) {
            InputType.PHONE -> {
                installMaskWatcher()
            }
            InputType.TEXT -> {
                installTextWatcher()
            }
            InputType.NONE -> {
                clearWatchers()
            }
        }
    }

    fun setRightIconVisible(isVisible: Boolean) {
        binding.rightIcon.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * True gives a ripple background for tappable rows; false gives flat white.
     */
    fun setSelectable(value: Boolean) {
        if (value) {
            setBackgroundResource(R.drawable.bg_white_ripple)
        } else {
            setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        }
        selectable = value
    }

    fun setIcon(value: Drawable) {
        binding.leftIcon.setImageDrawable(value)
        binding.leftIcon.show()
    }

    fun setIcon(value: Int) {
        binding.leftIcon.setImageResource(value)
        binding.leftIcon.show()
    }

    /**
     * Both text views are updated so that whichever one is visible shows the value. Once a watcher
     * is attached to the edit field, this also fires the text-changed callback.
     */
    fun setText(value: String) {
        binding.editText.setText(value)
        binding.nonEditText.setText(value)
    }

    fun setText(value: Int) {
        binding.editText.setText(value)
        binding.nonEditText.setText(value)
    }

    fun setRightIcon(value: Drawable) {
        binding.rightIcon.setImageDrawable(value)
    }

    fun setRightIcon(value: Int) {
        binding.rightIcon.setImageResource(value)
    }

    fun setHintText(value: String) {
        binding.editText.hint = value
    }

    fun setHintText(value: Int) {
        binding.editText.setHint(value)
    }

    fun setSubText(value: String) {
        binding.subText.text = value
    }

    fun setSubText(value: Int) {
        binding.subText.setText(value)
    }

    fun setOnRightIconClickListener(onRightIconClickListener: OnClickListener) {
        binding.rightIcon.setOnClickListener(onRightIconClickListener)
    }

    fun setOnTextChangedListener(listener: Function2<in String, in Boolean, Unit>) {
        textChangedListener = listener
    }
}
