/*
 * Converts MyOrderInfoCourierResponse to and from a JSON object with Moshi. Reading walks the
 * object once, matches each key against the options table and hands its value to a per-field
 * adapter taken from the Moshi instance at construction. A required field fails at once on an
 * explicit null, or after the object closes if its key never appeared.
 */
package ru.pridanor.core.data.model.responses.orders.my

import app.trip.TransportMode
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

class MyOrderInfoCourierResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<MyOrderInfoCourierResponse>() {
  /**
   * The when branches in fromJson rely on this order: index 3 means "courier_type", and -1 means
   * any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar",
      "courier_type", "location")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
      moshi.adapter(ImagesResponse::class.java, emptySet(), "avatar")

  private val courierTypeAdapter: JsonAdapter<TransportMode> =
      moshi.adapter(TransportMode::class.java, emptySet(), "courierType")

  private val locationAdapter: JsonAdapter<MyOrderInfoCourierLocationResponse?> =
      moshi.adapter(MyOrderInfoCourierLocationResponse::class.java, emptySet(), "location")

  override fun fromJson(reader: JsonReader): MyOrderInfoCourierResponse {
    var id: String? = null
    var name: String? = null
    var avatar: ImagesResponse? = null
    var courierType: TransportMode? = null
    var location: MyOrderInfoCourierLocationResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required field throws here, so it never reaches the missing-property
        // check below.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> avatar = imagesResponseAdapter.fromJson(reader)
        3 -> courierType = courierTypeAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("courierType", "courier_type", reader)
        4 -> location = locationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value leaves the reader at the next key, so an extra
          // "rating": 5 is dropped without error.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value. A required key that was never seen leaves its local
    // null, so a body without "name" fails here.
    return MyOrderInfoCourierResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        avatar = avatar,
        courierType = courierType ?: throw Util.missingProperty("courierType", "courier_type",
            reader),
        location = location
    )
  }

  override fun toJson(writer: JsonWriter, value_: MyOrderInfoCourierResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    // Names are written even for a null avatar or location; whether such a pair appears depends on
    // the writer's null settings.
    writer.name("avatar")
    imagesResponseAdapter.toJson(writer, value_.avatar)
    writer.name("courier_type")
    courierTypeAdapter.toJson(writer, value_.courierType)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(" + "MyOrderInfoCourierResponse" + ")"
}
