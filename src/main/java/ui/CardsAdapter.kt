/*
 * Builds one RowModel per saved card through CardListPresenter, marks the card at selectedIndex
 * and wires each row's click to onRowClicked with its index. It then hands the callbacks, the
 * selection and the rows to a RowListView.
 */
package ui

import app.pay.SavedCard

/** Puts the saved cards into a row list, the selected one marked. */
class CardsAdapter(private val presenter: CardListPresenter) {
    class Model(
        val cards: List<SavedCard>,
        val selectedIndex: Int,
        val onRowClicked: (Int) -> Unit,
        val onAddNewItems: () -> Unit,
    )

    fun bind(model: Model, view: RowListView) {
        val rows = model.cards.mapIndexed { index, card ->
            RowModel().also {
                presenter.bind(CardListPresenter.Item.Card(card, index == model.selectedIndex) { model.onRowClicked(index) }, it)
            }
        }
        view.setOnRowSelected(model.onRowClicked)
        view.setOnScrollEnd(model.onAddNewItems)
        view.setSelectedIndex(model.selectedIndex)
        view.setRows(rows)
    }
}
