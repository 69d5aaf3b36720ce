/*
 * List row for one payment method. It shows a title and image chosen by payment type, reflects the
 * adapter's selection state, and can show a change-amount line. changeAmount is mutable, but the
 * view reads it only in bindViewHolder, so a new value appears only when the row is bound again.
 */
package app.ui.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.format.priceFormat
import app.util.getRootContext
import app.ui.hide
import app.ui.show
import com.talvovan.app.databinding.ItemPaymentTypeBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

class PaymentTypeItem(val paymentType: PaymentType, var changeAmount: Int? = null) : AbstractFlexibleItem<PaymentTypeItem.PaymentTypeHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_payment_type

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = PaymentTypeHolder(view, adapter)

    /**
     * Equality uses the payment type only, so two items with different changeAmount values still
     * count as the same item to the adapter.
     */
    override fun equals(other: Any?) = other is PaymentTypeItem && other.paymentType == paymentType

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: PaymentTypeHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = ItemPaymentTypeBinding.bind(holder.itemView)

        // A non-null amount is formatted with priceFormat into need_change_format and shown, and
        // an amount of 0 still shows. A null amount hides the line, which also clears text left
        // from an earlier bind of a reused row. The let block ends in an assignment and so returns
        // Unit, which means hide runs only for null.
        changeAmount?.let { amount ->
            binding.changeAmountText.run {
                show()
                text = binding.getRootContext().getString(R.string.need_change_format, priceFormat.format(amount))
            }
        } ?: binding.changeAmountText.hide()

        with(binding) {
            // Activation mirrors the adapter's selection and is read on every bind, so a recycled
            // row never keeps another position's state.
            root.isActivated = adapter.isSelected(position)
            // INVISIBLE rather than GONE keeps the icon's space, so the title does not move when
            // selection changes.
            selectedIcon.visibility = if (!adapter.isSelected(position)) View.INVISIBLE else View.VISIBLE

            // Types not listed here leave the title and image as they were last bound.
            // PARTS hides the image, so a reused row shows it again first.
            imageView.show()
            when(paymentType) {
                PaymentType.CARD -> {
                    titleText.setText(R.string.card_to_courier)
                    imageView.setImageResource(R.drawable.ic_credit_card)
                }
                PaymentType.CASH -> {
                    titleText.setText(R.string.cash_to_courier)
                    imageView.setImageResource(R.drawable.ic_cash)
                }
                PaymentType.ANDROID_PAY -> {
                    titleText.setText(R.string.payment_android)
                    imageView.setImageResource(R.drawable.ic_gpay)
                }
                PaymentType.SAMSUNG_PAY -> {
                    titleText.setText(R.string.samsung_pay)
                    imageView.setImageResource(R.drawable.ic_samsung_pay)
                }
                PaymentType.NETMONET -> {
                    titleText.setText(R.string.netmonet)
                    imageView.setImageResource(R.drawable.ic_netmonet)
                }
                PaymentType.SBP -> {
                    titleText.setText(R.string.sbp)
                    imageView.setImageResource(R.drawable.ic_sbp)
                }
                PaymentType.PARTS -> {
                    titleText.setText(R.string.parts)
                    imageView.hide()
                }
                else -> {
                }
            }
        }
    }

    /**
     * The wider adapter type still accepts the adapter that createViewHolder passes in.
     */
    class PaymentTypeHolder(
        view: View,
        adapter: FlexibleAdapter<out IFlexible<*>>
    ) : FlexibleViewHolder(view, adapter)
}
