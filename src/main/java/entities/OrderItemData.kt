package entities

/**
 * The id of a chat message already announced as new.
 */
data class OrderItemData(val messageId: String)
