package messagedb

/**
 * The id of a message waiting for its expiration time.
 */
data class MessageIdEntity(val messageId: String)
