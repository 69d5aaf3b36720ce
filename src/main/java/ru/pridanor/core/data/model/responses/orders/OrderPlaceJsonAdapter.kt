/*
 * Converts OrderPlace to and from a JSON object, passing each field to a Moshi adapter that is
 * looked up once in the constructor. Reading gathers keys in any order into nullable locals, then
 * builds the object, and fails if id, name or hidden is absent or null. Writing emits every key in
 * a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

class OrderPlaceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OrderPlace>() {
  /**
   * Each index matches a branch in fromJson: selectName returns the position of a listed key, or
   * -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "image",
      "latitude", "longitude", "address", "phone", "hidden")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val imageAdapter: JsonAdapter<ImagesResponse> =
      moshi.adapter(ImagesResponse::class.java, emptySet(), "image")

  /**
   * javaObjectType picks the boxed Double, so a JSON null for latitude or longitude reads back as
   * null instead of failing.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "latitude")

  private val optionalStringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "address")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hidden")

  override fun fromJson(reader: JsonReader): OrderPlace {
    reader.beginObject()
    var id: String? = null
    var name: String? = null
    var image: ImagesResponse? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var address: String? = null
    var phone: String? = null
    var hidden: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null id or name fails at once, while the optional fields accept null; a key that
        // appears twice overwrites the earlier value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        2 -> image = imageAdapter.fromJson(reader)
        3 -> latitude = doubleAdapter.fromJson(reader)
        4 -> longitude = doubleAdapter.fromJson(reader)
        5 -> address = optionalStringAdapter.fromJson(reader)
        6 -> phone = optionalStringAdapter.fromJson(reader)
        7 -> hidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hidden",
            "hidden", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes the whole value, nested objects or arrays included, so the loop
          // resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only after the object closes, so an absent id reports a missing
    // property, while an explicit null has already failed inside the loop.
    return OrderPlace(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        image = image,
        latitude = latitude,
        longitude = longitude,
        address = address,
        phone = phone,
        hidden = hidden ?: throw Util.missingProperty("hidden", "hidden", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: OrderPlace?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null optional fields are passed to their adapters as they are, so whether their keys appear
    // depends on how the writer handles nulls.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("image")
    imageAdapter.toJson(writer, value.image)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("address")
    optionalStringAdapter.toJson(writer, value.address)
    writer.name("phone")
    optionalStringAdapter.toJson(writer, value.phone)
    writer.name("hidden")
    booleanAdapter.toJson(writer, value.hidden)
    writer.endObject()
  }

  override fun toString(): String = buildString(32) {
    append("GeneratedJsonAdapter(").append("OrderPlace").append(')')
  }
}
