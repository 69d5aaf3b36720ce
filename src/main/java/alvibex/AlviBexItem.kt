/*
 * Renders one payment option as a list row on a credit-card item layout. The partial-bind hook
 * branches on the first payload. A loading payload only toggles the progress bar and trailing
 * icon. Anything else rebinds label, icon and radio from the option's payment info, picking a
 * binder by info subtype, then reapplies the loading flag stored in the item. That isLoading field
 * is the state both paths share, so a full rebind after a loading update keeps the spinner
 * showing.
 */
package alvibex

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.card.CardItemTypes
import app.card.CardResIdsB
import app.card.CardTextIds
import app.alvibex.state.AlviBexItemLoad
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.payment5.PaymentInfo
import app.ui.hide
import app.ui.show
import com.talvovan.alvibex.databinding.ItemCreditCardNewBinding
import ru.pridanor.core.data.model.responses.cards.CreditCard
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ui.alvibex.AlviBexPaymentData

/**
 * One payment option in the picker list. The label, icon and radio state all come from
 * alviBexPaymentData.
 */
internal class AlviBexItem(val alviBexPaymentData: AlviBexPaymentData) :
    BindingDelegateAdapter<ItemCreditCardNewBinding>() {

    /**
     * Last flag passed to bindLoading, kept so that a later full bind restores the same loading
     * state.
     */
    private var isLoading = false

    /**
     * Taken from the payment data's hashCode, so equal data objects give the same identifier.
     */
    override var identifier: Long = alviBexPaymentData.hashCode().toLong()

    override val type: Int
        get() = CardItemTypes.CARD_PICKER

    override fun createViewHolder(viewBinding: ItemCreditCardNewBinding): BindingViewHolder<ItemCreditCardNewBinding> =
        AlviBexViewHolder(viewBinding)

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemCreditCardNewBinding =
        ItemCreditCardNewBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(
        binding: ItemCreditCardNewBinding,
        payloads: List<Any>
    ) {
        // A loading payload only refreshes the progress state; otherwise the whole item is bound
        val payload = payloads.firstOrNull()
        // Only the first payload is checked; an empty list gives null and takes the full bind
        // path.
        if (payload is AlviBexItemLoad)
            bindLoading(binding, payload.isLoading)
        else {
            // Any other PaymentInfo subtype sets neither label nor icon.
            when (val paymentInfo = alviBexPaymentData.paymentInfo) {
                is PaymentInfo.CardPaymentInfo -> bindCard(binding, paymentInfo.card)
                is PaymentInfo.NewCardInfo -> bindEmptyCard(binding)
                is PaymentInfo.PaymentInfoPayment -> bindPaymentType(binding, paymentInfo.paymentType)
                else -> Unit
            }

            binding.radioButton.isChecked = alviBexPaymentData.isSelected
            // Runs after label and icon are set so the progress bar and trailing icon follow the
            // stored flag.
            bindLoading(binding, isLoading)
        }
    }

    private fun bindEmptyCard(binding: ItemCreditCardNewBinding) {
        binding.labelText.setText(CardTextIds.addNewCardText)
        binding.iconImage.hide()
    }

    private fun bindCard(binding: ItemCreditCardNewBinding, card: CreditCard) {
        binding.iconImage.setImageResource(card.type.icon)
        binding.iconImage.show()
        // Shows the last four characters of displayPan, so a pan ending in 1234 shows 1234; a pan
        // shorter than four characters is used whole.
        binding.labelText.text = binding.root.context.getString(CardTextIds.cardNumberText, card.displayPan.takeLast(4))
    }

    private fun bindPaymentType(binding: ItemCreditCardNewBinding, paymentType: PaymentType) {
        // Google Pay, Samsung Pay, SBP and NETMONET show an icon, while cash, online, card and
        // parts hide it; any other type changes nothing.
        when (paymentType) {
            PaymentType.ANDROID_PAY -> {
                binding.labelText.setText(CardTextIds.googlePayText)
                binding.iconImage.setImageResource(CardResIdsB.googlePayIcon)
                binding.iconImage.show()
            }
            PaymentType.SAMSUNG_PAY -> {
                binding.labelText.setText(CardTextIds.samsungPayText)
                binding.iconImage.setImageResource(CardResIdsB.samsungPayIcon)
                binding.iconImage.show()
            }
            PaymentType.CASH -> {
                binding.labelText.setText(CardTextIds.cashPaymentText)
                binding.iconImage.hide()
            }
            PaymentType.ONLINE -> {
                binding.labelText.setText(CardTextIds.byCardText)
                binding.iconImage.hide()
            }
            PaymentType.CARD -> {
                binding.labelText.setText(CardTextIds.onDeliveryText)
                binding.iconImage.hide()
            }
            PaymentType.SBP -> {
                binding.labelText.setText(CardTextIds.alviBexText)
                binding.iconImage.setImageResource(CardResIdsB.alviBexIcon)
                binding.iconImage.show()
            }
            PaymentType.PARTS -> {
                binding.labelText.setText(CardTextIds.payInPartsText)
                binding.iconImage.hide()
            }
            PaymentType.NETMONET -> {
                binding.labelText.setText(CardTextIds.telnoTiaText)
                binding.iconImage.setImageResource(CardResIdsB.telnoTiaIcon)
                binding.iconImage.show()
            }
            else -> Unit
        }
    }

    /**
     * Both bind paths call this, so it is the only place the stored isLoading flag changes.
     */
    private fun bindLoading(binding: ItemCreditCardNewBinding, isLoading: Boolean) {
        this.isLoading = isLoading
        binding.progressBar.isVisible = isLoading
        // The trailing icon shows only for a saved card and is hidden whenever loading is on.
        binding.trailingIcon.isVisible = alviBexPaymentData.paymentInfo is PaymentInfo.CardPaymentInfo && !isLoading
    }

    internal class AlviBexViewHolder(view: ItemCreditCardNewBinding) : BindingViewHolder<ItemCreditCardNewBinding>(view)
}
