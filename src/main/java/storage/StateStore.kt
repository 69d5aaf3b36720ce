package storage

import android.content.SharedPreferences
import app.pay.OAuthToken

/** Keeps one value across runs: the signed-in pay account's OAuth token. */
interface StateStore<T> {
    fun load(): T?
    fun save(value: T)
    fun clear()
}

/** The token in the pay SDK's private preferences. */
class PrefsStateStore(private val prefs: SharedPreferences) : StateStore<OAuthToken> {
    override fun load(): OAuthToken? = prefs.getString(KEY, null)?.let(::OAuthToken)

    override fun save(value: OAuthToken) = prefs.edit().putString(KEY, value.value).apply()

    override fun clear() = prefs.edit().remove(KEY).apply()

    private companion object {
        const val KEY = "oauth_token"
    }
}

object TokenState {
    /** A non-empty token is stored. */
    fun isAuthorized(storage: StateStore<OAuthToken>): Boolean = storage.load()?.isEmpty() == false

    /** No usable token yet: sign-in hasn't delivered one. */
    fun isLoading(storageHandle: StateStore<OAuthToken>): Boolean = !isAuthorized(storageHandle)
}
