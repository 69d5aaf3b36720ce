// Replacement for the unserved Unleash proxy client (io.getunleash:unleash-android-proxy-sdk): the polling setting.
// This replacement reads the toggles when the client is built and on each context update.
package io.getunleash.polling

class PollingMode(val intervalSeconds: Long)

object PollingModes {
    @JvmStatic
    fun autoPoll(intervalSeconds: Long): PollingMode = PollingMode(intervalSeconds)
}
