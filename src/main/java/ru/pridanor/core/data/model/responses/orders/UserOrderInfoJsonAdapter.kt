/*
 * Unwraps the "data" envelope into UserOrderInfo and delegates the nested object to the adapter
 * Moshi supplies for OrderInfo. Unknown keys beside "data" are skipped. A null or absent "data"
 * fails. Errors name the property orderInfo together with the key "data".
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserOrderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<UserOrderInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    /**
     * The whole nested object is parsed by this adapter, so any failure inside OrderInfo surfaces
     * from this call.
     */
    private val orderInfoAdapter: JsonAdapter<OrderInfo> = moshi.adapter(OrderInfo::class.java, emptySet(), "orderInfo")
    override fun toString(): String = "GeneratedJsonAdapter(UserOrderInfo)"

    override fun fromJson(reader: JsonReader): UserOrderInfo {
        var orderInfo: OrderInfo? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderInfo = orderInfoAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("orderInfo", "data", reader)
                }
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        reader.endObject()
        // An object without "data", such as {}, fails here after endObject rather than while the
        // keys are being read.
        return UserOrderInfo(orderInfo ?: throw Util.missingProperty("orderInfo", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value_: UserOrderInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        // The value is written back under "data", matching what fromJson expects, so a round trip
        // preserves the envelope.
        orderInfoAdapter.toJson(writer, value_.orderInfo)
        writer.endObject()
    }
}
