/*
 * Chain screen states: empty, loading, dismissed, or a price summary with formatted price, count
 * and optional upMinPrice.
 */
package app.place.chain

import app.ui.bottomsheet.OneShotState

sealed class PlaceChainState: OneShotState() {
    object EmptyState : PlaceChainState()
    object LoadingState : PlaceChainState()
    object DismissedState : PlaceChainState()
    class PriceSummaryState(
        val price: String,
        val count: String,
        val upMinPrice: String?
    ) : PlaceChainState()
}
