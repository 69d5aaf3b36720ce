/*
 * Loads a card by id through the pay API. On success it dispatches CardSelected, then
 * CardDetailsEvent. It returns the singleton itself.
 */
package cardsync

import app.payapi.PayApi
import store.Dispatcher

object CardSyncRequest : Action {

    fun request(
        cardId: String,
        api: PayApi,
        dispatch: Dispatcher,
        errorProcessor: ((Throwable) -> Unit)?
    ): CardSyncRequest {
        api.loadCard(cardId) { remoteCard ->
            remoteCard.onSuccess { card ->
                dispatch.dispatch(CardSelected(card))
                dispatch.dispatch(CardDetailsEvent(cardId = card.id, paymentMethod = null))
            }

            // If the processor is null, a load failure is dropped silently.
            remoteCard.onFailure { errorProcessor?.invoke(it) }
        }

        return CardSyncRequest
    }
}
