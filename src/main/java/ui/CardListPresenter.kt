/*
 * bind turns a card-list item into a row by writing its title, icon, accessory and click handler
 * onto a ListRowView, then calling refresh. A saved card's title is its last four digits as
 * CardTextFormatter formats them, and its icon comes from the card network. The new-card item uses
 * its own text and a fixed add icon. RowModel is a ListRowView that only holds these values and
 * has an empty refresh.
 */
package ui

import android.content.res.Resources
import app.pay.SavedCard
import app.support3.CardTextFormatter
import com.talvovan.client.R

/** Fills a card list row: a saved card (marked when selected) or the "new card" action. */
class CardListPresenter(private val resources: Resources, private val selectedAccessory: ListRowView.AccessoryType) {
    private val formatter = CardTextFormatter(CardTextFormatter.TextStyle.CARD_LIST)

    sealed class Item {
        class Card(val card: SavedCard, val selected: Boolean, val onClick: () -> Unit) : Item()
        class NewCard(val text: String, val onClick: () -> Unit) : Item()
    }

    fun bind(item: Item, view: ListRowView) {
        when (item) {
            is Item.Card -> {
                view.title = formatter.format(resources, item.card.last4Digits)
                view.image = formatter.iconRes(item.card.cardNetwork, false)
                // Only a selected card gets the accessory given to the constructor.
                view.accessoryType = if (item.selected) selectedAccessory else ListRowView.AccessoryType.None
                view.onClick = item.onClick
            }
            is Item.NewCard -> {
                view.title = item.text
                view.image = R.drawable.ic_add_card_new
                view.accessoryType = ListRowView.AccessoryType.None
                view.onClick = item.onClick
            }
        }
        // Both kinds clear the subtitle and the loading flag, so a reused row keeps neither from
        // an earlier item.
        view.subtitle = null
        view.loading = false
        view.refresh()
    }
}

/** A row's content before it is shown. */
class RowModel : ListRowView {
    override var loading = false
    override var title: String? = null
    override var subtitle: String? = null
    override var accessoryType = ListRowView.AccessoryType.None
    override var image: Int? = null
    override var onClick: () -> Unit = {}

    override fun refresh() = Unit
}
