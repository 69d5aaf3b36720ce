/*
 * Holds the analytics session id. renewSession builds a new id from the merchant id, the current
 * time in milliseconds and 13 random letters or digits. resetSession returns the id to the same
 * default it starts with.
 */
package app.analytics5

import com.yandex.pay.core.data.Merchant

class SessionHolder constructor(merchantDetails: Merchant) {

    /**
     * Volatile, so an id written on one thread is seen by readers on other threads.
     */
    @Volatile
    var sessionId: String = "out_from_session"
        private set

    private val merchant = merchantDetails

    private companion object {
        private const val DEFAULT_SESSION_ID = "out_from_session"
        private const val SESSION_ID_RANDOM_LENGTH = 13
    }

    /** Random alphanumeric suffix that makes a new session id unique. */
    private fun generateSessionSuffix(): String {
        val chars = ('a'..'z') + ('A'..'Z') + ('0'..'9')
        return (1..SESSION_ID_RANDOM_LENGTH).map { chars.random() }.joinToString("")
    }

    fun resetSession() {
        sessionId = DEFAULT_SESSION_ID
    }

    fun renewSession() {
        sessionId = "${merchant.id}${System.currentTimeMillis()}${generateSessionSuffix()}"
    }


}
