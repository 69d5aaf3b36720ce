/*
 * Loads the user's profile art in two phases. load first hands any cached art to the caller at
 * once, then starts a fetch that reports again on success. One flag blocks overlapping loads until
 * that fetch ends either way, so completion can run twice for a single load.
 */
package pay.data

import app.pay.CardArt
import app.pay.OAuthToken
import profile.ProfileSource
import storage.StateStore
import storage.TokenState
import ui.ProfileView

class ProfileLoader(
    private val loader: ProfileSource,
    private val authTokenStorage: StateStore<OAuthToken>
) {
 // true while a profile request is in progress
 private var loaded: Boolean = false

    private fun requestProfile(completion: (ProfileView.ProfileState) -> Unit) {
        loader.fetch(object : ProfileSource.Callback {
            override fun onSuccess(profile: CardArt.LocalArt) {
                completion(ProfileView.ProfileState.Loaded(profile, offline = false))
                loaded = false
            }

            // On failure completion is not called again, so the caller keeps the cached state from
            // deliverProfile.
            override fun onFailure(error: Throwable) {
                loaded = false
            }
        })
    }

    private fun deliverProfile(completion: (ProfileView.ProfileState) -> Unit) {
        val art = loader.currentProfile()
        // Only local art is shown. Remote art and no art both map to Empty.
        val state = when (art) {
            null -> ProfileView.ProfileState.Empty
            is CardArt.LocalArt -> ProfileView.ProfileState.Loaded(art, offline = true)
            is CardArt.RemoteArt -> ProfileView.ProfileState.Empty
        }
        completion(state)
    }

    fun load(completion: (ProfileView.ProfileState) -> Unit) {
        // Skipped while a fetch is still running or while the token state is loading. The cached
        // state is delivered before the fetch starts, so it always reaches the caller first.
        if (!loaded && !TokenState.isLoading(storageHandle = authTokenStorage)) {
            loaded = true
            deliverProfile(completion)
            requestProfile(completion)
        }
    }
}
