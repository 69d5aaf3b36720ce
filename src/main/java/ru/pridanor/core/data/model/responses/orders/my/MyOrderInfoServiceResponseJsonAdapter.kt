/*
 * Reads and writes MyOrderInfoServiceResponse as a JSON object in which id and name are required
 * and photo and serving_size_description are optional. fromJson fills locals while scanning keys
 * and skips unknown ones, then checks the required pair after endObject. toJson writes all four
 * keys in a fixed order and hands photo to the adapter Moshi supplies for ImagesResponse.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

public class MyOrderInfoServiceResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MyOrderInfoServiceResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "photo",
      "serving_size_description")

  /**
   * This non-null String adapter is shared by id and name, while servingSizeDescription gets a
   * separate nullable one below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val photoAdapter: JsonAdapter<ImagesResponse?> =
      moshi.adapter(ImagesResponse::class.java, emptySet(), "photo")

  private val servingSizeDescriptionAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "servingSizeDescription")

  public override fun fromJson(reader: JsonReader): MyOrderInfoServiceResponse {
    var id: String? = null
    var name: String? = null
    var photo: ImagesResponse? = null
    var servingSizeDescription: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id or name throws at once, but a null photo or description is kept as
        // null.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> photo = photoAdapter.fromJson(reader)
        3 -> servingSizeDescription = servingSizeDescriptionAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }  
      }
    }
    reader.endObject()
    // Optional fields absent from the input stay null, so an object holding only id and name
    // yields photo and servingSizeDescription both null.
    return MyOrderInfoServiceResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        photo = photo,
        servingSizeDescription = servingSizeDescription
    )
  }

  /**
   * Only a null root value is rejected here, and a null photo or description is passed on to its
   * adapter.
   */
  public override fun toJson(writer: JsonWriter, value_: MyOrderInfoServiceResponse?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("photo")
    photoAdapter.toJson(writer, value_.photo)
    writer.name("serving_size_description")
    servingSizeDescriptionAdapter.toJson(writer, value_.servingSizeDescription)
    writer.endObject()
  }

  /**
   * 48 is the exact length of the result: 21 + 26 + 1 characters.
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("MyOrderInfoServiceResponse").append(')') }
}
