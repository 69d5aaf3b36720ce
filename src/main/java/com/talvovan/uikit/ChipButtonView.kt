/*
 * Builds a chip that shows either a text label or a payment icon with an optional card number,
 * chosen from XML attributes or set later from code. The constructor applies fixed padding, reads
 * the styled attributes into a ChipState and hands it to setState. setState always shows and hides
 * the child views through applyVisibility first, then fills in content and background for that
 * variant. ChipState is the only input to setState, and the chip keeps no copy of it after
 * binding.
 */
package com.talvovan.uikit

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.talvovan.uikit.databinding.ViewChipButtonBinding

class ChipButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : androidx.constraintlayout.widget.ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this view, so the layout's children become direct children of the
     * chip; the overridden setOnClickListener relies on that when it walks childCount.
     */
    private val binding: ViewChipButtonBinding =
        ViewChipButtonBinding.inflate(LayoutInflater.from(context), this)

    init {
        // Start and end use the same horizontal dimen and top and bottom the same vertical one, so
        // the padding is symmetric on each axis.
        val start = context.resources.getDimensionPixelSize(R.dimen.chip_padding_horizontal)
        val end = context.resources.getDimensionPixelSize(R.dimen.chip_padding_horizontal)
        val top = context.resources.getDimensionPixelSize(R.dimen.chip_padding_vertical)
        val bottom = context.resources.getDimensionPixelSize(R.dimen.chip_padding_vertical)
        setPadding(start, top, end, bottom)

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChipButtonView, 0, 0)

        // The state attribute picks the variant: 0 gives a text chip, 1 a payment chip, and any
        // other value gives an empty, collapsed and unchecked text chip. A missing attribute reads
        // as 0.
        val chipState =when (typedArray.getInt(R.styleable.ChipButtonView_cbvState, 0)) {
            0 -> {
                val text = typedArray.getString(R.styleable.ChipButtonView_cbvText) ?: ""
                val expanded = typedArray.getBoolean(R.styleable.ChipButtonView_cbvExpanded, false)
                val checked = typedArray.getBoolean(R.styleable.ChipButtonView_cbvChecked, false)
                ChipState.TextChipState(text, expanded, checked)
            }

            1 -> {
                // A payment chip cannot be built without an icon, so a layout that sets state 1
                // without cbvPaymentIcon fails with an IllegalStateException while the view is
                // being inflated.
                val paymentIcon =
                    typedArray.getDrawable(R.styleable.ChipButtonView_cbvPaymentIcon)
                        ?: error("If card state selected, payment icon must be provided. Use cbvPaymentIcon attribute")
                val expanded = typedArray.getBoolean(R.styleable.ChipButtonView_cbvExpanded, false)
                // The card number may be null here; bindPaymentState hides the trailing text when
                // it is null or empty.
                val cardNumber = typedArray.getString(R.styleable.ChipButtonView_cbvCardNumber)
                ChipState.PaymentChipState(paymentIcon, expanded, cardNumber)
            }

            else -> ChipState.TextChipState(
                text = "",
                false,
                checked = false,
            )
        }

        // All attributes are read before recycle, and the chip is bound at once so it never shows
        // an unbound layout.
        setState(chipState)

        typedArray.recycle()
    }

    /**
     * The listener is also set on each direct child, so a tap on a child that would take the click
     * itself still reaches the same listener. Deeper descendants are not covered.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        for (i in 0 until childCount) {
            getChildAt(i).setOnClickListener(l)
        }
    }

    /**
     * Sets only visibility. The end icon follows expanded for both variants, and the middle icon
     * is shown only for a checked text chip.
     */
    private fun applyVisibility(
        binding: ViewChipButtonBinding,
        state: ChipState
    ) {
        binding.endIcon.isVisible = state.expanded

        when (state) {
            is ChipState.TextChipState -> {
                binding.trailingText.isVisible = false
                binding.startIcon.isVisible = false
                binding.text.isVisible = true
                binding.middleIcon.isVisible = state.checked
            }

            is ChipState.PaymentChipState -> {
                binding.trailingText.isVisible = true
                binding.startIcon.isVisible = true
                binding.text.isVisible = false
                binding.middleIcon.isVisible = false
            }
        }
    }

    private fun bindPaymentState(
        binding: ViewChipButtonBinding,
        state: ChipState.PaymentChipState
    ) {
        // Runs after applyVisibility has made the trailing text visible and narrows that here, so
        // a payment chip with no card number shows the icon alone. Calling the two in the other
        // order would undo this.
        binding.trailingText.isVisible = state.cardNumber.isNullOrEmpty().not()
        binding.trailingText.text = state.cardNumber
        binding.startIcon.setImageDrawable(state.paymentIcon)
        // Payment chips always use the default background, because they have no checked state.
        binding.root.setBackgroundResource(R.drawable.chip_background_default)
    }

    private fun bindTextState(
        binding: ViewChipButtonBinding,
        state: ChipState.TextChipState
    ) {

        binding.text.text = state.text

        // The checked flag changes only the background and the middle icon; the text itself is the
        // same in both cases.
        if (state.checked) {
            binding.root.setBackgroundResource(R.drawable.chip_background_checked)
        } else {
            binding.root.setBackgroundResource(R.drawable.chip_background_default)
        }
    }

    /**
     * Can be called at any time to switch variants, because every view that differs between the
     * variants has its visibility set again on each call.
     */
    fun setState(state: ChipState) {
        applyVisibility(binding, state)

        when (state) {
            is ChipState.TextChipState -> {
                bindTextState(binding, state)
            }

            is ChipState.PaymentChipState -> {
                bindPaymentState(binding, state)
            }
        }
    }

    /**
     * expanded lives on the base class because both variants use it for the end icon. The other
     * fields belong to one variant only, and setState picks the right bind method with a when over
     * the sealed subclasses.
     */
    sealed class ChipState(val expanded: Boolean) {

        class TextChipState(
            val text: String,
            expanded: Boolean = false,
            val checked: Boolean = false,
        ) : ChipState(expanded)

        class PaymentChipState(
            val paymentIcon: Drawable,
            expanded: Boolean,
            val cardNumber: String?,
        ) : ChipState(expanded)
    }
}
