/*
 * Typing event parsed as message data. Processing hands the event to the current session tracker's
 * onTyping.
 */
package io.jaldafen.android.data.network.wss_responses;

import io.zaldara.cqandroid_lib.network.responses.messages.MessageData;

import app.model3.ApiClientHolder;

public class ConversationTypingMessage extends MessageData implements RtsMessage {

    /**
     * Stays 5 unless the setter changes it.
     */
    int typingDuration = 5;

    public void setTypingDuration(int typingDuration) {
        this.typingDuration = typingDuration;
    }

    @Override
    public void process() {
        ApiClientHolder.getInstance()
                .getSessionTracker()
                .onTyping(this);
    }
}
