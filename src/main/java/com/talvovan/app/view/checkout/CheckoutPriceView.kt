/*
 * Builds the price summary at the bottom of checkout: a vertical list of title/value rows, a total
 * price and a pay button. Callers pass rows as CheckoutExtraData. setItems rebuilds the list each
 * time, and each row's title tap reports that row's id back through its own callback.
 */
package com.talvovan.app.view.checkout

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.talvovan.app.databinding.ViewCheckoutPriceBinding
import com.talvovan.app.view.PayButton
import com.talvovan.app.view.TitleValueView
import com.talvovan.client.R
import androidx.appcompat.content.res.AppCompatResources
import java.math.BigDecimal
import app.ui.insets.formatPrice

class CheckoutPriceView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attributeSet, defStyleAttr) {

    /**
     * id defaults to -1 and is passed unchanged to onIconPressed. A drawableRes of 0 means the row
     * has no icon.
     */
    data class CheckoutExtraData(
        val id: Int = -1,
        val title: String,
        val value: String,
        @DrawableRes val drawableRes: Int,
        val onIconPressed: (Int) -> Unit = {},
    )

    private val binding = ViewCheckoutPriceBinding.inflate(LayoutInflater.from(context), this)

    private fun createRow(viewModel: CheckoutExtraData): TitleValueView {
        val view = TitleValueView(context)
        view.setTitle(viewModel.title)
        view.setValue(viewModel.value)
        // A zero resource id is skipped, and a null drawable leaves the row without an icon.
        if (viewModel.drawableRes != 0) {
            AppCompatResources.getDrawable(view.context, viewModel.drawableRes)?.let {
                view.setIcon(it)
            }
        }
        // The tap handler is set on the title, not on the icon, even though the callback is called
        // onIconPressed.
        view.setOnTitleClickListener { viewModel.onIconPressed(viewModel.id) }
        view.setTitleTextAppearance(R.style.BasketSubPricesTextAppearance)
        view.setValueTextAppearance(R.style.BasketSubPricesTextAppearance)
        return view
    }

    init {
        orientation = VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorWhite))
        // Only the top padding is replaced with the margin_n dimension; left, right and bottom
        // keep their current values.
        val marginN = resources.getDimensionPixelSize(R.dimen.margin_n)
        setPadding(paddingLeft, marginN, paddingRight, paddingBottom)
    }

    fun setItems(items: List<CheckoutExtraData>) {
        // Old rows are removed first, so each call replaces the list instead of appending to it.
        // An empty list hides the container.
        binding.priceLayout.removeAllViews()
        binding.priceLayout.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        items.forEach {
            binding.priceLayout.addView(
                createRow(it)
            )
        }
    }

    fun setTotalPrice(price: BigDecimal) {
        // Formatting uses the application context, not the view's own context.
        binding.totalPrice.setValue(price.formatPrice(context = context.applicationContext))
    }

    fun setButtonState(state: PayButton.CheckoutState) {
        binding.checkoutButton.setCheckoutState(state)
    }

    fun setOnButtonClickListener(onClickListener: () -> Unit) {
        binding.checkoutButton.setOnClickListener { onClickListener() }
    }
}
