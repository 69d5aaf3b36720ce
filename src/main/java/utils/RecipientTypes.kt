package utils

/**
 * The recipient types whose conversations this user's chat shows: those addressed to the user,
 * or to nobody in particular.
 */
object RecipientTypes {
    @JvmStatic
    fun isSupported(recipientType: String?): Boolean = recipientType.isNullOrEmpty() || recipientType == "user"
}
