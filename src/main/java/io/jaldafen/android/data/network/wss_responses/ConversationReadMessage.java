/*
 * Accepts the conversation-read event; its process method does nothing.
 */
package io.jaldafen.android.data.network.wss_responses;

public class ConversationReadMessage implements RtsMessage {

    @Override
    public void process() {

    }

}
