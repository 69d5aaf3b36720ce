/*
 * Keeps one snapshot of the basket screen per place: view state, pay button state and session. A
 * place's screen can be restored from it later. Storing again under the same key replaces the
 * earlier snapshot.
 */
package app.basket.model

import ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace

class BasketStateRegistry {

    private val states = mutableMapOf<String, StateContainer>()

    fun getState(placeId: String) = states[placeId]

    fun putState(
        place: BasketMainPlace,
        basketState: BasketRedesignViewState,
        payButtonState: BasketPayButtonViewState,
        sessionInteractor: BasketSessionInteractor
    ) {
        // The key is the parent id when present, else the place's own id, so getState must be
        // called with that same key. Copies are stored so that later reassignments on the live
        // objects leave the snapshot unchanged.
        states[place.parentId ?: place.id] =
            StateContainer(basketState.copy(), payButtonState.copy(), sessionInteractor.copy())
    }

    data class StateContainer(
        val basketState: BasketRedesignViewState,
        val payButtonState: BasketPayButtonViewState,
        val sessionInteractor: BasketSessionInteractor
    )
}
