/*
 * Draws a product button showing a description, a price with an optional struck-through old price,
 * and a quantity counter with plus and minus controls. The outer view sends clicks to Listener and
 * tints the main button by State. All text layout is handed to PriceHelper, which keeps price, old
 * price, description and count, and rebuilds both text fields whenever any of them changes. Its
 * isSwapped flag chooses which field gets the description and which gets the prices, and whether
 * the counter shows. Both setState and setEnabled write that flag, so whichever runs last decides
 * the layout.
 */
package com.talvovan.app.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.talvovan.app.databinding.ViewProductButtonBinding
import com.talvovan.client.R
import app.ui.hide
import app.ui.show
import app.product.option.PluralCountFormatter
import ru.pridanor.core.data.model.etc.BaseUnitPrice
import app.util.getColorFromAttr
import measure.MeasureUnit

class ProductButtonView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    private val binding = ViewProductButtonBinding.inflate(LayoutInflater.from(context), this)

    private val priceView = PriceHelper(
        binding.productTopField,
        binding.productBottomField,
        binding.productCount,
        binding.counterGroup
    )

    var baseUnitPrice: BaseUnitPrice? = null

    var listener: Listener? = null

    /**
     * colorAttr tints the main button and textRes becomes the description text; Disabled is the
     * only state that un-swaps the fields and reports false on click.
     */
    enum class State(val colorAttr: Int, @StringRes val textRes: Int) {
        AddToBasket(R.attr.impactLilac, R.string.product__add_to_basket),
        ProductsAdded(R.attr.impactLilac, R.string.product__update_to_basket),
        AlreadyInBasket(R.attr.impactLilacActive, R.string.product__already_in_basket),
        Disabled(R.attr.textMoon, R.string.product__choose_addons);
    }

    init {
        binding.productPlus.setOnClickListener {
            listener?.onIncrement()
        }
        binding.productMinus.setOnClickListener {
            listener?.onDecrement()
        }
        // Auto-sizes the top field from the minimum to the full price size in 1 px steps. When
        // swapped, that field holds the prices; otherwise it holds the description.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            binding.productTopField,
            context.resources.getDimensionPixelSize(R.dimen.product__price_text_size_min),
            context.resources.getDimensionPixelSize(R.dimen.product__price_text_size),
            1,
            TypedValue.COMPLEX_UNIT_PX
        )
    }

    private fun hideInfoBar() {
        binding.infoBar.hide()
        binding.tvInfoBar.hide()
    }

    private fun showInfoBar() {
        binding.infoBar.show()
        binding.tvInfoBar.show()
    }

    private fun setColor(@AttrRes color: Int) {
        binding.productMainButton
            .setColorFilter(context.getColorFromAttr(color))
    }

    private fun setDescriptionText(text: String) {
        priceView.setDescription(text)
    }

    fun setInfoBarVisible(visible: Boolean) {
        if (visible) showInfoBar() else hideInfoBar()
    }

    /**
     * The click listener captures this state, so every click reports the state last set. Setting
     * isSwapped and the description each trigger a render, so this renders twice. Each call also
     * hides the info bar.
     */
    fun setState(state: State) {
        priceView.isSwapped = state != State.Disabled
        binding.productMainButton.setOnClickListener {
            listener?.onSelectionChanged(state != State.Disabled)
        }
        setColor(state.colorAttr)
        setDescriptionText(binding.root.context.getString(state.textRes))
        setInfoBarVisible(false)
    }

    fun setPrices(price: CharSequence, oldPrice: CharSequence?) {
        // Inside the block the receiver is PriceHelper, so setPrices resolves to
        // PriceHelper.setPrices, not to this method. Rendering waits until the block ends.
        priceView.withSuppressedRendering {
            setPrices(price, oldPrice)
        }
    }

    /**
     * Assigning a formatter, even one equal to the default, switches the counter from the bare
     * number to formatted text.
     */
    var amountChanger: CountFormatter
        get() = priceView.amountFormatter
        set(value) {
            priceView.amountFormatter = value
        }

    fun setCount(count: Int) {
        priceView.count = count
    }

    /**
     * Enabling swaps the fields and shows the counter, and disabling reverses that, regardless of
     * the current State.
     */
    override fun setEnabled(isProductPriceViewEnabled: Boolean) {
        super.setEnabled(isProductPriceViewEnabled)
        priceView.isSwapped = isProductPriceViewEnabled
    }

    interface Listener {
        fun onSelectionChanged(isEnable: Boolean)
        fun onIncrement()
        fun onDecrement()
    }

    interface CountFormatter {
        fun format(count: Int): String
    }

    private class PriceHelper(
        private val topView: TextView,
        private val bottomView: TextView,
        private val counterView: TextView,
        private val counterGroup: Group
    ) {
        private val context = topView.context
        private var price: CharSequence = ""
        private var oldPrice: CharSequence = ""
        private var description: CharSequence = ""

        // When set, the description goes to the bottom view, prices to the top one and the counter is shown
        var isSwapped: Boolean = false
            set(value) {
                field = value
                render()
            }
        /**
         * A count of 0 still renders the price but drops the old price.
         */
        var count = 1
            set(value) {
                field = value
                render()
            }
        /**
         * Set once a formatter is assigned; until then the counter shows the bare number.
         */
        private var usesFormatter = false
        /**
         * The field that receives the description; secondaryView is the other one and receives the
         * prices.
         */
        private val primaryView: TextView
            get() = if (isSwapped) bottomView else topView
        private val secondaryView: TextView
            get() = if (isSwapped) topView else bottomView

        private var suppressRender = false

        var amountFormatter: CountFormatter =
            PluralCountFormatter(context, MeasureUnit.PIECES)
            set(value) {
                field = value
                usesFormatter = true
                render()
            }

        /**
         * For price "100", old price "150" and count 2 this builds "100 150", with only "150"
         * struck through and scaled by the old-to-main size ratio. With sizes 12 and 16, for
         * example, the ratio is 0.75.
         */
        private fun appendPrice(sb: SpannableStringBuilder) {
            sb.append(price)
            if (oldPrice.isNotEmpty() && count != 0) {
                val textSizeBig = context.resources.getDimension(R.dimen.product__price_text_size)
                val textSizeSmall = context.resources
                    .getDimension(R.dimen.product__old_price_text_size)
                sb.append(" ")

                val proportionSpan = RelativeSizeSpan(textSizeSmall / textSizeBig)
                // Both spans start after the space, so the space is neither struck through nor
                // shrunk.
                val proportionSpanStart = sb.length
                val strikethroughSpan = StrikethroughSpan()
                val strikethroughSpanStart = sb.length
                sb.append(oldPrice)
                sb.setSpan(
                    strikethroughSpan,
                    strikethroughSpanStart,
                    sb.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
                sb.setSpan(
                    proportionSpan,
                    proportionSpanStart,
                    sb.length,
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        private fun updateCounter() {
            counterGroup.isVisible = isSwapped
            counterView.text = if (usesFormatter) {
                amountFormatter.format(count)
            } else {
                count.toString()
            }
        }

        /**
         * While suppressed nothing is drawn; withSuppressedRendering calls render once its block
         * finishes. SpannedString snapshots the builder so the field holds fixed text.
         */
        private fun render() {
            if (suppressRender) {
                return
            }
            secondaryView.text = SpannedString(SpannableStringBuilder().apply {
                appendPrice(this)
            })
            primaryView.text = description

            updateCounter()
        }

        fun setPrices(price: CharSequence, oldPrice: CharSequence?) {
            // A null old price becomes empty, which makes appendPrice skip the old-price part.
            this.price = price.trim()
            this.oldPrice = oldPrice?.trim() ?: ""
            render()
        }

        fun setDescription(description: CharSequence) {
            this.description = description
            render()
        }

        /**
         * Lets several fields change with a single render at the end instead of one render per
         * setter.
         */
        fun withSuppressedRendering(block: PriceHelper.() -> Unit) {
            suppressRender = true
            block(this)
            suppressRender = false
            render()
        }
    }
}
