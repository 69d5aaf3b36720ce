package profile

import app.pay.CardArt

/**
 * The pay account's avatar: the cached one at once, a fresh one through fetch.
 */
interface ProfileSource {
    fun currentProfile(): CardArt?

    fun fetch(callback: Callback)

    interface Callback {
        fun onSuccess(profile: CardArt.LocalArt)

        fun onFailure(error: Throwable)
    }
}
