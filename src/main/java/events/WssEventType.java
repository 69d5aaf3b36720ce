package events;

/**
 * The socket event names; an event's name is the text before its first dot.
 */
public enum WssEventType {
    conversation_reply,
    conversation_read,
    message_conversation_started,
    users_removed,
    user_ban,
    conversation_typing,
    conversation_assigned,
    app_online_changed,
    popup,
    conversation_reply_changed,
    chat_bot_conversation_finished,
    conversation_parts_batch
}
