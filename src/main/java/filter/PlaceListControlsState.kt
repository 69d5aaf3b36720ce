/*
 * One-shot controls state holding the back button text and whether the accept control shows, which
 * is false by default.
 */
package filter

import app.ui.bottomsheet.OneShotState

data class PlaceListControlsState(
    val backButtonText: String = "",
    val isShowAccept: Boolean = false
) : OneShotState() {
    override fun toString(): String {
        return "PlaceListControlsState(backButtonText=$backButtonText, isShowAccept=$isShowAccept)"
    }
}
