/*
 * Converts a BasketCategoryResponse to and from a JSON object with the keys id, name and slug.
 * fromJson puts each known key into a nullable local and skips unknown keys. It builds the object
 * only after the whole JSON object has been read. toJson writes the three keys in a fixed order
 * through the one shared String adapter.
 */
package ru.pridanor.core.data.model.responses.orders.basket.mainPlace

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class BasketCategoryResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketCategoryResponse>() {
  /**
   * The order of these names sets the indices that selectName returns: 0 for id, 1 for name and 2
   * for slug.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "slug")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  public override fun fromJson(reader: JsonReader): BasketCategoryResponse {
    // These locals stay null until their key is seen. That lets a missing key be told apart from
    // an explicit JSON null, which throws at once in the loop below.
    var id: String? = null
    var name: String? = null
    var slug: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
            "name", reader)
        2 -> slug = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slug",
            "slug", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object fails here with missingProperty. If a key appears twice, the
    // later value overwrites the earlier one.
    return BasketCategoryResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        slug = slug ?: throw Util.missingProperty("slug", "slug", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: BasketCategoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("slug")
    stringAdapter.toJson(writer, value_.slug)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("BasketCategoryResponse").append(')')
  }
}
