/*
 * List row for one saved card. The adapter's selection state drives the row's activated look and
 * check icon. The card's type supplies the image and the name shown before the card's display
 * number. Rows are re-read from the adapter on each bind, so the item itself stores no selection.
 */
package app.ui.checkout

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemCreditCardBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import ru.pridanor.core.data.model.responses.cards.CreditCard

class CreditCardItem(val creditCard: CreditCard) : AbstractFlexibleItem<CreditCardItem.CreditCardHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_credit_card

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) = CreditCardHolder(view, adapter)

    /**
     * Identity is the card's bindingId alone, so two items with the same bindingId are equal even
     * if other card fields differ.
     */
    override fun equals(other: Any?) = other is CreditCardItem && other.creditCard.bindingId == creditCard.bindingId

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: CreditCardHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = ItemCreditCardBinding.bind(holder.itemView)

        with(binding) {
            root.isActivated = adapter.isSelected(position)
            cardImage.setImageResource(creditCard.type.icon)
            // INVISIBLE keeps the icon's space, so the text does not shift when selection changes.
            selectedIcon.visibility = if (adapter.isSelected(position)) View.VISIBLE else View.INVISIBLE

            // Shows the type name, one space, then displayPan exactly as given.
            creditCardInfoText.text =
                creditCard.type.cardName + " " + creditCard.displayPan
        }
    }

    class CreditCardHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ) : FlexibleViewHolder(view, adapter)
}
