/*
 * Stores the access token, the refresh token and two user flags in a private SharedPreferences
 * file, and keeps the tokens in memory as well. The tokens are read once at construction. After
 * that they change only through saveTokens or clearSession, which write the preferences first and
 * then the cached fields. The flags are read from the preferences on every access.
 */
package app.auth

import android.content.Context
import android.content.SharedPreferences

class AuthStorage(context: Context) {

    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A missing key gives an empty string, so on a fresh install hasTokens reports false.
     */
    var token: String = requireNotNull(prefs.getString(KEY_TOKEN, ""))
        private set

    var refreshToken: String = requireNotNull(prefs.getString(KEY_REFRESH_TOKEN, ""))
        private set

    var isCarrotAuth: Boolean
        get() = prefs.getBoolean(IS_USER_CARROT_AUTH, false)
        set(value) {
            prefs.edit().putBoolean(IS_USER_CARROT_AUTH, value).apply()
        }

    /**
     * Reads default to true when no value is stored, so after clearSession removes the key the
     * user counts as anonymous again.
     */
    var isAnonymous: Boolean
        get() = prefs.getBoolean(IS_USER_ANONYMOUS, true)
        set(value) {
            prefs.edit().putBoolean(IS_USER_ANONYMOUS, value).apply()
        }

    fun hasTokens(): Boolean = token.isNotEmpty() && refreshToken.isNotEmpty()

    fun saveTokens(newToken: String, newRefreshToken: String) {
        prefs.edit()
            .putString(KEY_TOKEN, newToken)
            .putString(KEY_REFRESH_TOKEN, newRefreshToken)
            .apply()
        token = newToken
        refreshToken = newRefreshToken
    }

    fun clearSession() {
        prefs.edit()
            .remove(KEY_TOKEN)
            .remove(KEY_REFRESH_TOKEN)
            .remove(IS_USER_ANONYMOUS)
            .remove(IS_USER_CARROT_AUTH)
            .apply()
        token = ""
        refreshToken = ""
    }

    companion object {
        private const val PREFS_NAME = "auth_pref"
        private const val KEY_TOKEN = "token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val IS_USER_ANONYMOUS = "is_user_anonymous"
        private const val IS_USER_CARROT_AUTH = "IS_USER_CARROT_AUTH"
    }
}
