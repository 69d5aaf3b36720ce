/*
 * Backs the saved-cards list screen. It reads the current user cards state from the parent's store
 * and binds it into a row list and a toolbar header. Tapping a card reports analytics, dispatches
 * the selection and goes back. The add item records the list as origin and opens card binding, and
 * the close button reports a cancellation and goes back. A factory builds the view model with the
 * parent view model and the analytics listener.
 */
package pay.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import app.analytics5.AnalyticsEvent
import app.analytics5.AnalyticsListener
import app.checkout.state2.UserCardsState
import app.pay.SavedCard
import cardsync.CardDetailsEvent
import store.PaymentStore
import ui.CardListPresenter
import ui.CardsAdapter
import ui.CardsHeader
import ui.ListRowView
import ui.RowListView
import ui.ToolbarView

class CardsListViewModel(
    application: Application,
    private val parentViewModel: MainViewModel,
    private val metrica: AnalyticsListener
) : BaseViewModel2(application) {

    /**
     * Read through the parent on each access, so this view model shares the parent's store.
     */
    private val store: PaymentStore get() = parentViewModel.store

    private fun navigateBack() {
        parentViewModel.onBack()
    }

    private fun closeWithBackButton() {
        metrica.onEvent(AnalyticsEvent.CardSelectionCancelledEvent)
        navigateBack()
    }

    private fun selectAddNewItem() {
        // The origin is set before card binding opens, so it is already recorded when binding
        // starts.
        parentViewModel.setCardsListOrigin(true)
        parentViewModel.openCardBinding()
    }

    /**
     * item is an index into cards, and the !! throws when there is no list. Tracking runs
     * before the dispatch so it compares against the previous selection.
     */
    private fun selectItem(item: Int) {
        val state: UserCardsState = getCurrentState()
        val cards: List<SavedCard> = state.cards!!
        val card: SavedCard = cards[item]
        trackCardSelection(card)
        store.dispatch(CardDetailsEvent(card.id, null))
        navigateBack()
    }

    /**
     * Emits the selected index only when it changes; equal consecutive values are dropped.
     */
    private val selectedIndex: LiveData<Int> =
        store.checkoutState.userCardsState.map { it.selected }.distinctUntilChanged()

    private val header: CardsHeader = CardsHeader()

    private val cardsAdapter: CardsAdapter =
        CardsAdapter(CardListPresenter(application.resources, ListRowView.AccessoryType.Checkmark))

    private fun getCurrentState(): UserCardsState {
        // Throws if the cards state LiveData holds no value yet, so binding and taps need the
        // store to have published one.
        return store.checkoutState.userCardsState.value!!
    }

    private fun trackCardSelection(card: SavedCard) {
        val state: UserCardsState = getCurrentState()
        val selectedIndex: Int = state.selected
        val selected = state.cards?.getOrNull(selectedIndex)
        // True when the tapped card differs from the previous selection or no valid selection
        // exists. For example, selected -1 gives null from getOrNull, which reports true.
        metrica.onEvent(AnalyticsEvent.CardSelectedEvent(selected?.let { it.id != card.id } ?: true))
    }

    fun getSelectedIndex(): LiveData<Int> {
        return selectedIndex
    }

    fun bindView(view: RowListView) {
        val state: UserCardsState = getCurrentState()
        // A null card list binds as an empty list here.
        val cards: List<SavedCard> = state.cards ?: emptyList()
        val model: CardsAdapter.Model = CardsAdapter.Model(
            cards = cards,
            selectedIndex = state.selected,
            onRowClicked = { selectItem(it) },
            onAddNewItems = { selectAddNewItem() }
        )
        cardsAdapter.bind(model = model, view = view)
    }

    fun bindHeader(header: ToolbarView) {
        // The close action goes through closeWithBackButton, so the cancellation is reported
        // before navigating back.
        this.header.bind(CardsHeader.Action.Close { closeWithBackButton() }, header)
    }

    class Factory(
        private val application: Application,
        private val parentViewModel: MainViewModel,
        private val metrica: AnalyticsListener
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only CardsListViewModel is supported; any other class yields null cast to T.
            return when {
                modelClass == CardsListViewModel::class.java -> CardsListViewModel(
                    application = application,
                    parentViewModel = parentViewModel,
                    metrica = metrica
                )

                else -> null
            } as T
        }
    }
}
