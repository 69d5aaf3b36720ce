/*
 * Realtime socket event that applies itself to app state when process is called.
 */
package io.jaldafen.android.data.network.wss_responses;

public interface RtsMessage {

    void process();

}
