/*
 * Binds a checkout row from a CardModel: a header, an icon and a chip button whose state depends
 * on the payment kind. A card payment becomes a payment chip with a loaded icon, the expanded flag
 * and the card number. A wallet payment becomes a text chip with its text, the expanded flag and
 * the checked flag.
 */
package app.basket.items2

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import app.basket.model.CardModel
import app.basket.model.PaymentState
import com.talvovan.app.databinding.ItemBasketCheckoutSelectorBinding
import com.talvovan.client.R
import com.talvovan.uikit.ChipButtonView
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder

class CheckoutSelectorItem(
    val state: CardModel
) : AbstractBindingItem<ItemBasketCheckoutSelectorBinding>() {
    override var identifier: Long = state.hashCode().toLong()
    /**
     * Starts unselected on each new instance; the value is not derived from the CardModel.
     */
    override var isSelected: Boolean = false
    override val type: Int
        get() = R.id.itemBasketCheckoutRoot

    override fun getViewHolder(viewBinding: ItemBasketCheckoutSelectorBinding): BindingViewHolder<ItemBasketCheckoutSelectorBinding> =
        CheckoutSelectorHolder(viewBinding)

    private fun loadPaymentIcon(context: Context, @DrawableRes resId: Int): Drawable {
        // Fails with IllegalStateException when the resource cannot be loaded, since the payment
        // chip needs a non-null Drawable.
        return AppCompatResources.getDrawable(context, resId)
            ?: error("Payment icon must be not null")
    }

    override fun bindView(
        binding: ItemBasketCheckoutSelectorBinding,
        payloads: List<Any>
    ) {
        val context = binding.root.context
        binding.header.setText(state.header)
        binding.icon.setImageResource(state.iconRes)
        Log.d("BasketCheckoutItem","state.header=${state.header}")

        binding.chipButton.setState(
            when (val payment = state.payment) {
                is PaymentState.CardPayment -> {
                    // Loaded here because the chip state takes a Drawable, not a resource id.
                    val icon = loadPaymentIcon(context, payment.iconRes)
                    val text = payment.cardNumber
                    ChipButtonView.ChipState.PaymentChipState(
                        icon,
                        state.payment.isExpanded,
                        text
                    )
                }
                is PaymentState.WalletPayment -> ChipButtonView.ChipState.TextChipState(
                    payment.text,
                    state.payment.isExpanded,
                    payment.checked
                )
            }
        )
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ItemBasketCheckoutSelectorBinding.inflate(inflater, parent, false)

    class CheckoutSelectorHolder(binding: ItemBasketCheckoutSelectorBinding) :
        BindingViewHolder<ItemBasketCheckoutSelectorBinding>(binding)
}
