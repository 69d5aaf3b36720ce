/*
 * Message channels, each tied to a lowercase name that toString returns and fromName matches
 * against.
 */
package app.push2

internal enum class MessageChannel constructor(private val value: String) {

    IAM("iam"),

    NOTIFICATION("notification");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "iam" gives IAM but "IAM" or null gives
         * NOTIFICATION.
         */
        @JvmStatic
        fun fromName(value: String?): MessageChannel = value?.let { src ->
            values()
                .lastOrNull { it matches src }
        } ?: NOTIFICATION
    }

    // region message matching
    infix fun matches(otherName: String): Boolean = this.value == otherName
    // endregion

    // region to string
    override fun toString(): String = value
    // endregion
}
