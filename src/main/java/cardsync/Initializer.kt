/*
 * Action whose factory calls cancel on the given card binding client.
 */
package cardsync

import pay.cardbinding.CardBindingClient

class Initializer private constructor() : Action {

    companion object Factory {
        fun create(api: CardBindingClient) = Initializer().also { api.cancel() }
    }
}
