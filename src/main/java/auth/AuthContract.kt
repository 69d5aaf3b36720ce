package auth

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.pay.OAuthToken
import com.yandex.authsdk.YandexAuthSdk

/**
 * Signs in to the pay account through the Yandex auth SDK: starts its login screen for the scopes
 * and reads the token from the result. A cancelled sign-in gives an empty token, a failed one the
 * SDK's error.
 */
class AuthContract(private val getAuthSdk: () -> YandexAuthSdk) : ActivityResultContract<Set<String>, Result<OAuthToken?>>() {
    override fun createIntent(context: Context, input: Set<String>): Intent =
        getAuthSdk().createLoginIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): Result<OAuthToken?> =
        runCatching { getAuthSdk().extractToken(resultCode, intent)?.let(OAuthToken::fromAuthToken) }
}
