package ui

import app.pay.CardArt

/**
 * The pay sheet's account avatar.
 */
interface ProfileView {

    sealed class ProfileState {
        object Empty : ProfileState()

        /** offline: the art comes from the cache, not from a fresh fetch. */
        class Loaded(val art: CardArt.LocalArt, val offline: Boolean) : ProfileState()
    }
}
