/*
 * Holds the entered promo code, a loading flag, and an optional error.
 */
package promocode

import app.ui.bottomsheet.OneShotState

data class DeliverEnterPromocodeViewState(
    val promo: String? = null,
    val isLoading: Boolean = false,
    val errorMessage: PromocodeError? = null,
) : OneShotState()
