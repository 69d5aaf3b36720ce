/*
 * Auth-code screen state that defaults to an empty description, no loading and no error.
 */
package auth.code

import app.ui.bottomsheet.OneShotState

data class AuthCodeViewState(

    val description: String = "",

    val isLoading: Boolean = false,

    val isError: Boolean = false

): OneShotState()
