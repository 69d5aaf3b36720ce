/*
 * Reset clears the pending message held by the shared MessageStore instance.
 */
package app.rx.conversations;

import app.chat2.MessageStore;

public final class SdkResetHelper {
  public static final void reset() {
    MessageStore.Companion.getInstance().removePendingMessage();
  }
}
