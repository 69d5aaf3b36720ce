/*
 * Screen state passed to renderState; both flags default to false.
 */
package authphone

import app.ui.bottomsheet.OneShotState

data class AuthPhoneViewState(
    val isLoading: Boolean = false,
    val isSendSmsVisible: Boolean = false
) : OneShotState()
