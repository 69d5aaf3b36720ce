/*
 * Lists the rows of a RowListView, followed by a "new card" item while fewer than five rows exist.
 * Rows are copied into each holder's row view. The new-card item is bound through a
 * CardListPresenter, created with a checkmark accessory when the first holder is made. Row data is
 * read from the view on every count and bind, so the adapter caches nothing.
 */
package pay.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.telnotia.PayStringKeys
import com.yandex.pay.core.databinding.TelnotiaCardListItemBinding
import ui.CardListPresenter
import ui.ListRowView
import ui.RowListView
import ui.copyFrom

class CardListAdapter(private val view: RowListView) :
    RecyclerView.Adapter<CardListAdapter.CardViewHolder>() {

    /**
     * Set in onCreateViewHolder; binding only follows holder creation, so bindNewCardItem finds it
     * set.
     */
    private lateinit var presenter: CardListPresenter

    class CardViewHolder(private val binding: TelnotiaCardListItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        val cardItemView: ListRowView get() = binding.cardView
    }

    private fun bindNewCardItem(
        onNewCardClick: () -> Unit,
        holder: CardViewHolder,
    ) {
        presenter.bind(
            CardListPresenter.Item.NewCard(
                holder.itemView.context.getString(PayStringKeys.telnotia_card_list_new_card_action),
                onNewCardClick
            ),
            holder.cardItemView
        )
    }

    private fun bindCardItem(card: ListRowView, holder: CardViewHolder) {
        holder.cardItemView.copyFrom(card, true)
    }

    /**
     * Null rows count as zero, so the list still shows the single new-card item.
     */
    private fun countCards(rows: List<*>?): Int = rows?.size ?: 0

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val cards = view.getRows()
        val cardsAmount = countCards(cards)
        // With 3 rows, positions 0 to 2 bind cards and position 3 binds the new-card item, whose
        // click action is the view's getOnScrollEnd callback.
        when {
            position < cardsAmount -> {
                bindCardItem(cards[position], holder)
            }

            position < cardsAmount + 1 -> {
                bindNewCardItem(view.getOnScrollEnd(), holder)
            }
            else -> throw IndexOutOfBoundsException("position is greater than cards amount and extra items")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        // Built once from the first parent's resources and shared by all later holders.
        if (!::presenter.isInitialized) {
            presenter = CardListPresenter(parent.resources, ListRowView.AccessoryType.Checkmark)
        }
        return CardViewHolder(
            TelnotiaCardListItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // For example, 3 rows give 4 items, exactly 5 give 5, and 6 give 6.
        val rowsAmount = countCards(view.getRows())
        // The extra "new card" row is shown only while fewer than five cards are listed
        if (rowsAmount < 5)
            return rowsAmount + 1
        return rowsAmount
    }

    internal companion object
}
