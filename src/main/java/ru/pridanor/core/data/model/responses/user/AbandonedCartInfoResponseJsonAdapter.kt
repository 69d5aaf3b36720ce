/*
 * Reads and writes AbandonedCartInfoResponse as a JSON object whose four snake_case keys map to
 * the body, delay, enabled flag and title. fromJson collects each value into a nullable local and
 * rejects explicit nulls as it reads. Once the object closes, it throws for any key that never
 * arrived, so every field is required. toJson emits the four keys in the same order as options.
 * Body and title share one String adapter, while delay and enabled use Moshi's adapters for the
 * primitive int and boolean types.
 */
package ru.pridanor.core.data.model.responses.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AbandonedCartInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AbandonedCartInfoResponse>() {
    /**
     * Index order here fixes the numbers matched in the when branches of fromJson: 0 is body, 1 is
     * delay, 2 is enabled and 3 is title.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "abandoned_cart_notification_body", "abandoned_cart_notification_delay",
            "abandoned_cart_notification_enabled", "abandoned_cart_notification_title",
        )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java, emptySet(),
            "abandonedCartNotificationBody",
        )
    /**
     * javaPrimitiveType gives the JVM int class, which is never null for Int, so the non-null
     * assertion cannot fail.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(
            Int::class.javaPrimitiveType!!, emptySet(),
            "abandonedCartNotificationDelay",
        )
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.javaPrimitiveType!!, emptySet(),
            "abandonedCartNotificationEnabled",
        )

    override fun fromJson(reader: JsonReader): AbandonedCartInfoResponse {
        reader.beginObject()
        var abandonedCartNotificationBody: String? = null
        var abandonedCartNotificationDelay: Int? = null
        var abandonedCartNotificationEnabled: Boolean? = null
        var abandonedCartNotificationTitle: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed name and value together, so the reader stays
                    // positioned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> abandonedCartNotificationBody =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "abandonedCartNotificationBody", "abandoned_cart_notification_body", reader,
                    )
                // An explicit null delay makes parsing fail instead of defaulting to zero.
                1 -> abandonedCartNotificationDelay =
                    intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "abandonedCartNotificationDelay", "abandoned_cart_notification_delay",
                        reader,
                    )
                2 -> abandonedCartNotificationEnabled =
                    booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "abandonedCartNotificationEnabled", "abandoned_cart_notification_enabled",
                        reader,
                    )
                3 -> abandonedCartNotificationTitle =
                    stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "abandonedCartNotificationTitle", "abandoned_cart_notification_title",
                        reader,
                    )
            }
        }
        reader.endObject()
        // Each missing key throws an error that names both the Kotlin property and the JSON key.
        // For example, a payload without abandoned_cart_notification_title passes the first three
        // arguments and then fails on the last one.
        return AbandonedCartInfoResponse(
            abandonedCartNotificationBody =
                abandonedCartNotificationBody ?: throw Util.missingProperty(
                    "abandonedCartNotificationBody", "abandoned_cart_notification_body", reader,
                ),
            abandonedCartNotificationDelay =
                abandonedCartNotificationDelay ?: throw Util.missingProperty(
                    "abandonedCartNotificationDelay", "abandoned_cart_notification_delay",
                    reader,
                ),
            abandonedCartNotificationEnabled =
                abandonedCartNotificationEnabled ?: throw Util.missingProperty(
                    "abandonedCartNotificationEnabled", "abandoned_cart_notification_enabled",
                    reader,
                ),
            abandonedCartNotificationTitle =
                abandonedCartNotificationTitle ?: throw Util.missingProperty(
                    "abandonedCartNotificationTitle", "abandoned_cart_notification_title",
                    reader,
                ),
        )
    }

    override fun toJson(writer: JsonWriter, value: AbandonedCartInfoResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order they are read, with delay written as a JSON number
        // and enabled as a JSON boolean.
        writer.beginObject()
        writer.name("abandoned_cart_notification_body")
        stringAdapter.toJson(writer, value.abandonedCartNotificationBody)
        writer.name("abandoned_cart_notification_delay")
        intAdapter.toJson(writer, value.abandonedCartNotificationDelay)
        writer.name("abandoned_cart_notification_enabled")
        booleanAdapter.toJson(writer, value.abandonedCartNotificationEnabled)
        writer.name("abandoned_cart_notification_title")
        stringAdapter.toJson(writer, value.abandonedCartNotificationTitle)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AbandonedCartInfoResponse)"
}
