/*
 * Maps the "action" value of a push payload, given as a Bundle or a string map, to a known event;
 * an unknown or missing action yields null.
 */
package app.auth

import android.os.Bundle

enum class PushEvent(
    val eventName: String,
    vararg val fieldNames: String
) {
    EVENT_RATE_ORDER("rate_order", "order_id");

    companion object PushEventParser {

        fun parseFromBundle(data: Bundle): PushEvent? {
            return values().find { it.eventName == data.get("action") }
        }

        fun parseFromMap(data: Map<String, String>): PushEvent? {
            return values().find { it.eventName == data["action"] }
        }

    }

}
