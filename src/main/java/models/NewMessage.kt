package models

import java.io.Serializable

/**
 * A new chat message as the new-message broadcast carries it.
 */
data class NewMessage(
    val id: String,
    val from: String,
    val text: String,
    val conversationId: String,
    val sentVia: String?,
    val conversationType: String?,
) : Serializable
