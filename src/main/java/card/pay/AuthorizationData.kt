/*
 * Builds authorization data from an optional OAuth token and uid, each checked by
 * Validators.isValid. The result depends on which of the two values pass. If both are missing, the
 * result is a success with no data. If only one is present, the result is a logged failure. If
 * both are present, the result holds both values.
 */
package card.pay

import app.promise.LoggerRegistry
import app.promise.Result
import app.promise.Validators
import app.promise.failure
import app.promise.success
import com.yandex.xplat.yandex.pay.MobileBackendInvalidAuthorizationError
import annotations.ExperimentalApi

class AuthorizationData(public val oauthToken: String, public val uid: String) {
    companion object {
        @ExperimentalApi
        public fun create(oauthToken: String?, uid: String?): Result<AuthorizationData?> {
            val oauthTokenValid = Validators.isValid(oauthToken)
            val uidValid = Validators.isValid(uid)
            // Both values missing counts as an anonymous caller and is not an error, so callers
            // must handle a successful null.
            if (!oauthTokenValid && !uidValid) {
                return success(null)
            } else if (oauthTokenValid && !uidValid) {
                val error = MobileBackendInvalidAuthorizationError.uidMissing()
                LoggerRegistry.log(error.message)
                return failure(error)
            } else if (!oauthTokenValid && uidValid) {
                val error = MobileBackendInvalidAuthorizationError.oauthMissing()
                LoggerRegistry.log(error.message)
                return failure(error)
            } else {
                // Reached only when both values passed isValid.
                return success(AuthorizationData(oauthToken!!, uid!!))
            }
        }
    }
}
