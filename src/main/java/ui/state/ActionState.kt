/*
 * Models the outcome of a user action as a sealed hierarchy, so a when over it covers idle, both
 * creation results and sign-in exhaustively.
 */
package ui.state

import ru.pridanor.core.data.model.responses.auth.User
import ru.pridanor.core.data.model.responses.orders.neworder.NewOrderResponse
import ru.pridanor.core.data.model.responses.transfer.NewTransferResponse

sealed class ActionState {

    object Idle : ActionState()

    /**
     * This nested sealed level lets callers match either creation result in one branch.
     */
    sealed class CreatedResult : ActionState() {
        class OrderCreated(val orderResponse: NewOrderResponse) : CreatedResult()
        class TransferCreated(val transferResponse: NewTransferResponse) : CreatedResult()
    }

    class SignedIn(val user: User, val isAnonymous: Boolean) : ActionState()

}
