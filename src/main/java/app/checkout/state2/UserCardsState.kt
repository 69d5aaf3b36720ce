/*
 * Saved cards, the selected card's index and a loading flag; createInitial uses null cards and
 * index -1, which matches no list position, so nothing starts selected.
 */
package app.checkout.state2

import app.pay.SavedCard

data class UserCardsState(
    val cards: List<SavedCard>?,
    val selected: Int,
    val loading: Boolean
) {
    companion object Defaults {
        fun createInitial(): UserCardsState {
            return UserCardsState(
                cards = null,
                selected = -1,
                loading = false
            )
        }
    }
}
