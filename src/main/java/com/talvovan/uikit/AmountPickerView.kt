/*
 * Implements a stepper: one button lowers an integer count held inside the view, another raises
 * it, and the text between them shows the count through a pluggable AmountChanger formatter. XML
 * attributes set the limits, the button size and the text minimum width once, at construction.
 * Every count change goes through setCounter, which refreshes button enablement and then the text.
 * The listener is told about changes through a text-change stream, so subscriptions made on attach
 * and cleared on detach decide when callbacks can fire.
 */
package com.talvovan.uikit

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import androidx.appcompat.widget.LinearLayoutCompat
import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.talvovan.uikit.databinding.ViewAmountPickerBinding
import res.Dimens
import res.Styleable
import io.reactivex.rxkotlin.addTo

class AmountPickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayoutCompat(context, attrs, defStyleAttr) {

    private val binding = ViewAmountPickerBinding.inflate(LayoutInflater.from(context), this)

    /**
     * Lower limit; the init block overwrites this 0 with the XML value, which defaults to 1 when
     * the attribute is absent.
     */
    var counterMinThreshold = 0

    /**
     * Количество внутренней еденицы измерения.
     */
    private var count = 0

    var counterMaxThreshold = 100

    var amountChanger: AmountChanger = DefaultAmountChanger()
        set(value) {
            field = value
            updateAmountText()
        }

    private val buttonSizeRes: Int = Dimens.buttonSize

    var disableOnThresholdReach = false

    var listener: AmountPickerListener? = null

    /**
     * Relays text changes to notifyListener; since it is fed by the text watcher, onAmountChanged
     * follows every text update, including those setCounter makes, but only while the view is
     * attached.
     */
    private val countSubject = io.reactivex.subjects.PublishSubject.create<Unit>()

    private val disposables = io.reactivex.disposables.CompositeDisposable()

    init {
        gravity = Gravity.CENTER_VERTICAL

        val attributes = Styleable.AmountPickerView
        val array = context.obtainStyledAttributes(attrs, attributes, 0, 0)

        counterMinThreshold = array.getInteger(Styleable.counterMinThreshold, 1)
        counterMaxThreshold = array.getInteger(Styleable.counterMaxThreshold, 100)
        disableOnThresholdReach = array.getBoolean(Styleable.disableOnThresholdReach, disableOnThresholdReach)

        val resources = context.resources
        val buttonDimen = array.getDimensionPixelSize(
            Styleable.buttonSize,
            resources.getDimensionPixelSize(buttonSizeRes)
        )

        (binding.firstButton.layoutParams as LayoutParams).apply {
            width = buttonDimen
            height = buttonDimen
        }.also { binding.firstButton.layoutParams = it }

        (binding.secondButton.layoutParams as LayoutParams).apply {
            width = buttonDimen
            height = buttonDimen
        }.also { binding.secondButton.layoutParams = it }

        val textMinWidth = array.getDimensionPixelSize(
            Styleable.textMinWidth,
            binding.text.minWidth
        )
        binding.text.minWidth = textMinWidth

        array.recycle()

        // Starts at the minimum; this runs before any attach, so no listener hears about the
        // initial value.
        setCounter(counterMinThreshold)
    }

    private fun updateButtonsEnabled() {
        // With disableOnThresholdReach false both buttons stay enabled; with it true and limits
        // 1..100, count 100 disables the raise button and count 1 disables the lower one.
        binding.secondButton.isEnabled = !disableOnThresholdReach || count < counterMaxThreshold
        binding.firstButton.isEnabled = !disableOnThresholdReach || count > counterMinThreshold
    }

    private fun notifyListener(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        listener?.onAmountChanged(count)
    }

    /**
     *
     * @param unit кликлистнер для Observable дает нам тип Unit, аналогично void в моем прошлом мире, которого тут нет
     */
    private fun decrement(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        // Example with minimum 1: count 1 would become 0, so onMinReached fires and the count
        // stays 1; count 3 simply becomes 2.
        if (count - 1 < counterMinThreshold) {
            listener?.onMinReached()
        } else {
            setCounter(count - 1)
        }
    }

    private fun increment(@Suppress("UNUSED_PARAMETER") unit: Unit) {
        // At the maximum the same count is passed back, so text and buttons are refreshed without
        // a step.
        setCounter(if (count < counterMaxThreshold) count + 1 else count)
    }

    private fun onAmountTextChanged(@Suppress("UNUSED_PARAMETER") text: CharSequence) {
        countSubject.onNext(Unit)
    }

    /**
     * Single path for every count change; stores the value without checking it against either
     * threshold, then updates buttons before text.
     */
    private fun setCounter(count: Int) {
        this.count = count

        updateButtonsEnabled()
        updateAmountText()
    }

    private fun updateAmountText() {
        binding.text.text = amountChanger.format(count)
    }

    private fun bindListeners() {
        // Runs on every attach and is paired with disposables.clear() in onDetachedFromWindow.
        countSubject.subscribe(this::notifyListener).addTo(disposables)
        binding.firstButton.clicks().subscribe(this::decrement).addTo(disposables)
        binding.secondButton.clicks().subscribe(this::increment).addTo(disposables)
        binding.text.textChanges()
            .skipInitialValue()
            .subscribe(this::onAmountTextChanged)
            .addTo(disposables)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        bindListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // clear() disposes the current subscriptions but keeps the container usable for the next
        // attach, unlike dispose().
        disposables.clear()
    }

    fun setCount(count: Int) {
        setCounter(count)
    }

    fun setMaxCounter(count: Int) {
        counterMaxThreshold = count

        // Example: count 8 with a new max of 5 moves the count to 5; a max above the count leaves
        // it as it is.
        if (this.count > count) setCounter(count)
    }

    fun setMinCounter(count: Int) {
        counterMinThreshold = count

        // Mirror of setMaxCounter: a count below the new minimum is raised to it.
        if (this.count < count) setCounter(count)
    }

    interface AmountPickerListener {

        /**
         * Метод вызовется только в том случае, если при
         * нажатии на кнопку уменьшения будет достигнут минимальный порог
         */
        fun onMinReached()

        /**
         * count - текущее значение счетчика
         */
        fun onAmountChanged(count: Int)
    }

    class DefaultAmountChanger : AmountChanger {
        override fun format(count: Int): String {
            return count.toString()
        }
    }

    /**
     * Maps the raw count to display text; DefaultAmountChanger prints the number as is.
     */
    interface AmountChanger {
        fun format(count: Int): String
    }

    companion object
}
