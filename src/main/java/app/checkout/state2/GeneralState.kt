/*
 * Single nullable error Outcome for checkout; createInitial starts with no error.
 */
package app.checkout.state2

import app.pay.Outcome

data class GeneralState(
    val error: Outcome?
) {
    companion object Defaults {
        fun createInitial(): GeneralState {
            return GeneralState(
                error = null
            )
        }
    }
}
