/*
 * Immutable payment-list screen state; by default it is not loading, has no error and holds an
 * empty payment list.
 */
package app.card

import app.ui.bottomsheet.OneShotState
import ui.alvibex.AlviBexPaymentData

data class AlviBexViewState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val payments: List<AlviBexPaymentData> = emptyList()
) : OneShotState()
