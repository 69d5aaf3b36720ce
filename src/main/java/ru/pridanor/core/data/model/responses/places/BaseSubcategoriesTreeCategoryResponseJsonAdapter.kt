/*
 * Reads and writes a BaseSubcategoriesTreeCategoryResponse as a JSON object with the keys "data"
 * and "meta", through Moshi. fromJson requires data and throws when it is null or absent, while
 * meta stays null in either case; unknown keys are skipped. toJson writes data first, then meta.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class BaseSubcategoriesTreeCategoryResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BaseSubcategoriesTreeCategoryResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "meta")

  /**
   * Types.newParameterizedType builds the List<SubcategoriesTreeCategoryResponse> type, so Moshi
   * resolves an adapter for the list and its element type rather than for a raw List.
   */
  private val dataAdapter: JsonAdapter<List<SubcategoriesTreeCategoryResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      SubcategoriesTreeCategoryResponse::class.java), emptySet(), "data")

  private val metaAdapter: JsonAdapter<SubcategoriesTreeMetaResponse?> =
      moshi.adapter(SubcategoriesTreeMetaResponse::class.java, emptySet(), "meta")

  override fun fromJson(reader: JsonReader): BaseSubcategoriesTreeCategoryResponse {
    var data: List<SubcategoriesTreeCategoryResponse>? = null
    var meta: SubcategoriesTreeMetaResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = dataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        // An absent meta and a JSON null meta both give null here.
        1 -> meta = metaAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return BaseSubcategoriesTreeCategoryResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader),
        meta = meta
    )
  }

  override fun toJson(writer: JsonWriter, value_: BaseSubcategoriesTreeCategoryResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    dataAdapter.toJson(writer, value_.data)
    writer.name("meta")
    metaAdapter.toJson(writer, value_.meta)
    writer.endObject()
  }

  /**
   * 59 is the exact length of the result: 21 for the prefix, 37 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("BaseSubcategoriesTreeCategoryResponse").append(')')
    }
}
