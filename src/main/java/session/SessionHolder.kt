package session

/**
 * The chat session's activity clock: refresh marks the session as in use now.
 */
class SessionHolder private constructor() {
    @Volatile
    var lastActivity: Long = 0L
        private set

    fun refresh() {
        lastActivity = System.currentTimeMillis()
    }

    companion object {
        private val instance = SessionHolder()

        @JvmStatic
        fun getInstance(): SessionHolder = instance
    }
}
