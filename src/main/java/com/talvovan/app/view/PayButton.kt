/*
 * Provides a pay button that can be configured in two ways. `applyState` takes the presenter's
 * `ButtonState` and an optional price. `setCheckoutState` takes the local `CheckoutState`, whose
 * resource ids drive the text and background. Both switch between the inflated default background
 * and wallet drawables. Clicks on the inner button and on the disabled-click interceptor are
 * forwarded to this view, so a listener set on `PayButton` receives them.
 */
package com.talvovan.app.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.talvovan.app.databinding.ViewPayButtonBinding
import com.talvovan.app.screens.payorder.PayOrderPresenter
import com.talvovan.app.screens.payorder.PayOrderPresenter.ButtonState
import com.talvovan.client.R
import java.math.BigDecimal

private val ViewPayButtonBinding.btPayCommon get() = payButton

class PayButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewPayButtonBinding =
        ViewPayButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * The default background is captured before any state change so that wallet backgrounds can
     * later be swapped back to it.
     */
    private val defaultBackground: Drawable = binding.btPayCommon.background
    init {
        binding.root.setBackgroundColor(0)
        binding.btPayCommon.setOnClickListener { this.callOnClick() }
        binding.disabledClickInterceptor.setOnClickListener { this.callOnClick() }
    }

    fun applyState(state: PayOrderPresenter.ButtonState, price: BigDecimal?) {
        // `applyState` never changes the interceptor's visibility; only `setCheckoutState` toggles
        // it.
        binding.btPayCommon.isEnabled = state != PayOrderPresenter.ButtonState.DISABLED
        when (state) {
            ButtonState.DISABLED -> {
                binding.btPayCommon.setText(R.string.pay)
                binding.btPayCommon.background = defaultBackground
            }
            ButtonState.ENABLED -> {
                // The price is truncated by `toInt`, so 149.90 shows as 149. A null price falls
                // back to the plain pay label.
                val text =
                    price?.let { context.getString(R.string.pay_format, it.toInt()) }
                        ?: context.getString(R.string.pay)
                binding.btPayCommon.text = text
                binding.btPayCommon.background = defaultBackground
            }
            ButtonState.GOOGLE_PAY -> {
                binding.btPayCommon.text = ""
                binding.btPayCommon.setBackgroundResource(R.drawable.bg_button_g_pay)
            }
            ButtonState.SAMSUNG -> {
                binding.btPayCommon.text = ""
                binding.btPayCommon.setBackgroundResource(R.drawable.bg_button_samsung_pay)
            }
        }
    }

    fun setCheckoutState(state: CheckoutState) {
        binding.btPayCommon.isEnabled = state != CheckoutState.DISABLED
        // A disabled button delivers no clicks. The interceptor is shown instead so taps still
        // reach `callOnClick` through its own listener.
        binding.disabledClickInterceptor.visibility =
            if(binding.btPayCommon.isEnabled) View.GONE else View.VISIBLE
        // Zero means no resource was given. `GOOGLE_PAY` and `SAMSUNG_PAY` therefore get empty
        // text, and `NEXT` keeps the default background.
        if (state.text != 0) {
            binding.btPayCommon.setText(state.text)
        } else {
            binding.btPayCommon.text = ""
        }

        if (state.background != 0) {
            binding.btPayCommon.setBackgroundResource(state.background)
        } else {
            binding.btPayCommon.background = defaultBackground
        }
    }

    /**
     * Each entry sets either a label id or a background id. The other one stays at 0, which
     * `setCheckoutState` treats as unset.
     */
    enum class CheckoutState(
        val text: Int = 0,
        val background: Int = 0
    ) {
        NEXT(text = R.string.basket_next),
        CASH(text = R.string.checkout_create_order),
        ONLINE(text = R.string.pay),
        SAMSUNG_PAY(background = R.drawable.bg_button_samsung_pay),
        GOOGLE_PAY(background = R.drawable.bg_button_g_pay),
        DISABLED(text = R.string.pay)
    }
}
