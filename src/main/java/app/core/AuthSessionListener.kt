/*
 * Starts the session tracker whenever a user id is set. On the first non-empty id while the stored
 * flag is false, it also clears the tracker and binds that id before setting the flag. The three
 * keys are read once from the private store when the object is built and reused on every call.
 */
package app.core

import android.content.Context
import app.auth.AuthStorage
import app.model3.SessionTracker
import app.payment.UserIdListener
import ru.talvovan.privatestore.PrivateStore

class AuthSessionListener(
    private val context: Context,
    private val authStateRepository: AuthStorage,
    privateStore: PrivateStore
) : UserIdListener {

    private val clientKey = privateStore.getClientKey()
    private val userKey = privateStore.getUserKey()
    private val deviceKey = privateStore.getDeviceKey()

    override fun setUserId(userId: String?) {
        val phone = userId ?: ""
        // A null id becomes empty, so null and "" both take the else branch and only restart the
        // tracker with the client and device keys.
        if (phone.isNotEmpty() && !authStateRepository.isCarrotAuth) {
            SessionTracker.clear()
            SessionTracker.start(context, clientKey, deviceKey)
            SessionTracker.setUserId(phone, userKey)
            // The flag is set after binding, so later calls with any id skip the clear-and-bind
            // path while it stays true.
            authStateRepository.isCarrotAuth = true
        } else {
            SessionTracker.start(context, clientKey, deviceKey)
        }
    }
}
