/*
 * Starts binding a card through the card binding client and returns an action that wraps the card.
 * Each client callback is posted to the main-thread runner. A redirect marks binding as unfinished
 * and dispatches an OpenUrlEvent. A card id leads to Loading and a sync request. A result or
 * failure completes the caller once, after dispatching AuthResult.
 */
package cardsync

import android.net.Uri
import app.pay.Outcome
import app.payapi.PayApi
import app.promise.Link
import app.support3.MainThreadRunner
import card.pay.CardData
import card.pay.PaymentCallback
import pay.cardbinding.CardBindingClient
import store.Dispatcher

class CardSync private constructor(val card: CardData) : Action {

    companion object Factory {

        fun create(
            card: CardData,
            payApi: PayApi,
            diehardApi: CardBindingClient,
            dispatch: Dispatcher,
            runner: MainThreadRunner,
            completion: (Throwable?) -> Unit,
            onShow3DS: (() -> Unit)? = null
        ): CardSync {
            // Set once the 3-D Secure redirect has been opened
            var cardBindingNotFinished = false
            // Cleared on first use so the caller is completed only once
            var pendingCompletion: ((Throwable?) -> Unit)? = null

            // The wrapper sets itself to null first, so only the first of the result, card-id or
            // failure paths reaches the caller, and later calls do nothing. AuthResult reads the
            // flag when the wrapper runs, so notFinished is true only if a redirect was handled
            // before then.
            pendingCompletion = { ex: Throwable? ->
                pendingCompletion = null
                dispatch.dispatch(AuthResult(succeeded = ex == null, notFinished = cardBindingNotFinished))
                completion(ex)
            }

            diehardApi.bindCard(
                card,
                object : PaymentCallback {
                    override fun onResult(success: Boolean) {
                        // A false success becomes a plain Exception, so AuthResult reports
                        // succeeded = false.
                        runner.post { pendingCompletion?.invoke(if (success) null else Exception()) }
                    }

                    override fun onRedirect(uri: Link) {
                        runner.post {
                            cardBindingNotFinished = true
                            dispatch.dispatch(OpenUrlEvent(Uri.parse(uri.url)))
                            onShow3DS?.invoke()
                        }
                    }
                },
            ) { cardId ->
                runner.post {
                    cardId.onSuccess { id ->
                        id?.value?.also {
                            showLoading(dispatch)
                            syncCard(it, payApi, dispatch)
                            pendingCompletion?.invoke(null)
                        }
                    }

                    cardId.onFailure { ex ->
                        dispatch.dispatch(Failed)
                        pendingCompletion?.invoke(ex)
                    }
                }
            }

            return CardSync(card = card)
        }

        private fun showLoading(dispatch: Dispatcher) {
            dispatch.dispatch(action = Loading)
        }

        private fun syncCard(
            cardId: String,
            payApi: PayApi,
            dispatch: Dispatcher,
        ) {
            dispatch.dispatch(
                CardSyncRequest.request(
                    cardId,
                    payApi,
                    dispatch
                ) {
                    // A failed card load shows an error state but never calls completion.
                    dispatch.dispatch(ErrorState(outcome = Outcome.MessageOutcome("sync card failed")))
                }
            )
        }
    }
}
