/*
 * States for loading a places compilation: idle, loading, empty, or success carrying its
 * description and the sectioned places.
 */
package app.place.basket

import app.compilation.PlacesCompilationDescription
import app.places.list.OrderItemSections
import app.ui.bottomsheet.OneShotState

sealed class PlacesState: OneShotState() {
    object IdlePlacesState : PlacesState()
    object LoadingPlacesState : PlacesState()
    object EmptyPlacesState : PlacesState()
    data class Success(
        val description: PlacesCompilationDescription,
        val places: OrderItemSections,
    ) : PlacesState()
}
