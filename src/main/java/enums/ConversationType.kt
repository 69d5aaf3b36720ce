/*
 * Conversation kinds, each carrying the string value that names it.
 */
package enums

enum class ConversationType(val value: String) {
    CHAT("chat"),
    ROUTING_BOT("routing_bot"),
    LEAD_BOT("lead_bot"),
    BLOCK_POPUP_SMALL("block_popup_small")
}
