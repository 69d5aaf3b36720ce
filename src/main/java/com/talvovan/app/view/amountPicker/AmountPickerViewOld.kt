/*
 * A horizontal counter with decrement and increment buttons and a text showing the value, kept
 * between a minimum and a maximum threshold. Styled attributes set the thresholds, button looks
 * and sizes at construction, which then sets the counter to the minimum. Every change goes through
 * setCounter, which refreshes the buttons and the text. While the view is attached, a text watcher
 * reports text changes to the listener, and a decrement at the minimum reports onMinReached
 * instead of going lower.
 */
package com.talvovan.app.view.amountPicker

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.updateLayoutParams
import com.talvovan.app.databinding.ViewAmountPickerOldBinding
import com.talvovan.client.R
import com.talvovan.uikit.AmountPickerView
import androidx.appcompat.content.res.AppCompatResources
import io.reactivex.rxkotlin.addTo
import com.jakewharton.rxbinding3.widget.textChanges
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.CompositeDisposable

private val ViewAmountPickerOldBinding.increment get() = incrementButton
private val ViewAmountPickerOldBinding.decrement get() = decrementButton

class AmountPickerViewOld : LinearLayoutCompat {

    interface Listener {

        fun onMinReached()

        fun onCounterChanged(amount: Int)
    }

    class CountFormatter : AmountPickerView.AmountChanger {

        override fun format(count: Int): String {
            return count.toString()
        }
    }

    @DimenRes
    private val buttonSize = R.dimen.default_amount_picker_button_size

    @DrawableRes
    private val backgroundRes = R.drawable.bg_numberpicker

    private var minThreshold = 0
    private var maxThreshold = 100
    private var counter = 0
    /**
     * When true, a button is disabled once the counter sits at its threshold; when false, both
     * buttons stay enabled.
     */
    private var disableOnThresholdReach = false

    /**
     * Formats the shown number, and setting it redraws the text at once with the current counter.
     */
    var amountChanger: AmountPickerView.AmountChanger = CountFormatter()
        set(value) {
            field = value
            updateAmountText()
        }

    private val binding = ViewAmountPickerOldBinding.inflate(LayoutInflater.from(context), this)

    private val disposables = CompositeDisposable()

    var listener: Listener? = null

    /**
     * Unlike setMaxCounter and setMinCounter, these property setters neither clamp the counter nor
     * refresh the buttons.
     */
    var counterMaxThreshold: Int
        get() = maxThreshold
        set(value) {
            maxThreshold = value
        }

    var counterMinThreshold: Int
        get() = minThreshold
        set(value) {
            minThreshold = value
        }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeClicks()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Uses clear rather than dispose, so the same CompositeDisposable accepts the new
        // subscriptions made on the next attach.
        disposables.clear()
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context, attrs, defStyleAttr
    ) {

        gravity = Gravity.CENTER_VERTICAL

        // attribute indices below refer to R.styleable.AmountPickerViewOld
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AmountPickerViewOld, 0, 0)
        // The minimum defaults to 1 here rather than the field's 0, and the constructor ends by
        // setting the counter to it.
        minThreshold = typedArray.getInteger(8, 1)
        maxThreshold = typedArray.getInteger(7, 100)
        disableOnThresholdReach = typedArray.getBoolean(4, disableOnThresholdReach)
        typedArray.getResourceId(5, R.drawable.bg_numberpicker).also {
            binding.increment.background = AppCompatResources.getDrawable(context, it)
        }
        typedArray.getResourceId(2, R.drawable.bg_numberpicker).also {
            binding.decrement.background = AppCompatResources.getDrawable(context, it)
        }
        typedArray.getColorStateList(6)?.let {
            binding.increment.setTextColor(it)
        }
        typedArray.getColorStateList(3)?.let {
            binding.decrement.setTextColor(it)
        }
        // One size is applied to both buttons as their width and height, defaulting to the dimen
        // resource.
        typedArray.getDimensionPixelSize(
            0,
            context.resources.getDimensionPixelSize(R.dimen.default_amount_picker_button_size)
        ).also {
            binding.decrement.updateLayoutParams<LayoutParams> {
                height = it
                width = it
            }
            binding.increment.updateLayoutParams<LayoutParams> {
                height = it
                width = it
            }
        }
        typedArray.getDimensionPixelSize(1, binding.amountText.minWidth).also {
            binding.amountText.minWidth = it
        }

        typedArray.recycle()

        setCounter(minThreshold)
    }

    /**
     * Button states pick this up only at the next setCounter call.
     */
    fun setDisableOnThresholdReach(value: Boolean) {
        disableOnThresholdReach = value
    }

    /**
     * Lowering the maximum below the counter pulls the counter down to it, so counter 7 with max
     * set to 5 becomes 5; raising the maximum leaves the counter as it is.
     */
    fun setMaxCounter(amount: Int) {
        maxThreshold = amount
        if (counter > maxThreshold) {
            setCounter(maxThreshold)
        }
    }

    fun setCount(amount: Int) {
        setCounter(amount)
    }

    /**
     * Mirrors setMaxCounter: a counter under the new minimum is raised to it.
     */
    fun setMinCounter(amount: Int) {
        minThreshold = amount
        if (counter < minThreshold) {
            setCounter(minThreshold)
        }
    }

    private fun updateButtons() {
        binding.increment.isEnabled = disableOnThresholdReach.not() || counter < maxThreshold
        binding.decrement.isEnabled = disableOnThresholdReach.not() || counter > minThreshold
    }

    private fun updateAmountText() {
        binding.amountText.text = amountChanger.format(counter)
    }

    private fun subscribeClicks() {
        binding.decrement
            .clicks()
            .subscribe(this::onDecrementClick)
            .addTo(disposables)
        binding.increment
            .clicks()
            .subscribe(this::onIncrementClick)
            .addTo(disposables)
        // skipInitialValue drops the value emitted on subscription, so attaching does not report
        // the counter; later text updates from setCounter reach the listener through here.
        binding.amountText.textChanges()
            .skipInitialValue()
            .subscribe(this::onAmountTextChanged)
            .addTo(disposables)
    }

    /**
     * count is the would-be value. With min 1 and counter 1 it is 0, so the counter stays 1 and
     * onMinReached fires; with counter 2 it is 1, so the counter drops to 1 and no callback fires.
     */
    private fun onDecrementClick(unit: Unit) {
        val count = counter - COUNT_STEP
        setCounter(if (counter == minThreshold) counter else counter - COUNT_STEP)
        if (count < minThreshold) {
            listener?.onMinReached()
        }
    }

    /**
     * Stops at the maximum: with max 100, a counter of 100 stays 100.
     */
    private fun onIncrementClick(unit: Unit) {
        setCounter(if (counter < maxThreshold) counter + COUNT_STEP else counter)
    }

    private fun onAmountTextChanged(amountString: CharSequence) {
        listener?.onCounterChanged(counter)
    }

    /**
     * This is the single path for every counter change. It does not clamp, so setCount can place
     * the value outside the thresholds.
     */
    private fun setCounter(value: Int) {
        counter = value
        updateButtons()
        updateAmountText()
    }

    companion object {

        private const val COUNT_STEP = 1
    }
}
