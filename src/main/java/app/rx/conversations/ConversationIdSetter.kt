/*
 * Exposes a single call that sets the store's current conversation id; Java reaches it through the
 * ConversationIdSetter class.
 */
@file:JvmName("ConversationIdSetter")

package app.rx.conversations

import app.chat2.ConversationStore

fun setConversationId(conversationId: String) {
  ConversationStore.getInstance().setCurrentConversationId(conversationId)
}
