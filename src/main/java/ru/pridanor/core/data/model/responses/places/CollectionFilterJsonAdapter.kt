/*
 * Converts CollectionFilter to and from a JSON object with the keys "available",
 * "pricelevel_enabled", "prices" and "tags". Reading walks the object once, matching each key
 * against a fixed option table. Each value goes to a per-type adapter obtained from the Moshi
 * instance at construction. Values collect in nullable locals, and the object is built only after
 * endObject. Writing emits the same four keys in a fixed order through the same adapters, so its
 * output reads back through fromJson.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * @see CollectionFilter
 */
class CollectionFilterJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectionFilter>() {
  /**
   * Order matters: selectName returns the position in this list, so "prices" yields 2, and the
   * when branches in fromJson rely on these indices.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "available",
      "pricelevel_enabled",
      "prices",
      "tags"
  )

  /**
   * One Boolean adapter is shared by both the "available" and "pricelevel_enabled" keys.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
      Boolean::class.javaPrimitiveType, setOf(), "available")
  private val priceLevelsAdapter: JsonAdapter<List<PriceLevelFilter>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, PriceLevelFilter::class.java), setOf(),
      "priceLevels")
  private val tagsAdapter: JsonAdapter<List<Tag>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Tag::class.java), setOf(), "tags")

  override fun fromJson(reader: JsonReader): CollectionFilter {
    reader.beginObject()
        var available: Boolean? = null
        var priceLevelFilterEnabled: Boolean? = null
        var priceLevels: List<PriceLevelFilter>? = null
        var tags: List<Tag>? = null
        // A key seen twice keeps its last value, since each branch reassigns it. A key that is
        // present but holds a JSON null throws through unexpectedNull.
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> available = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("available", "available", reader)
            1 -> priceLevelFilterEnabled = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("priceLevelFilterEnabled", "pricelevel_enabled", reader)
            2 -> priceLevels = priceLevelsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("priceLevels", "prices", reader)
            3 -> tags = tagsAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("tags", "tags", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // A key that never appeared leaves its local null, so missingProperty throws; for example,
        // an object without "tags" fails even if the other three keys are present.
        return CollectionFilter(
            available = available ?: throw Util.missingProperty("available", "available", reader),
            priceLevelFilterEnabled = priceLevelFilterEnabled ?: throw Util.missingProperty(
                "priceLevelFilterEnabled", "pricelevel_enabled", reader),
            priceLevels = priceLevels ?: throw Util.missingProperty("priceLevels", "prices", reader),
            tags = tags ?: throw Util.missingProperty("tags", "tags", reader)
        )
      }

  override fun toJson(writer: JsonWriter, value_: CollectionFilter?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("available")
        booleanAdapter.toJson(writer, value_.available)
        writer.name("pricelevel_enabled")
        booleanAdapter.toJson(writer, value_.priceLevelFilterEnabled)
        writer.name("prices")
        priceLevelsAdapter.toJson(writer, value_.priceLevels)
        writer.name("tags")
        tagsAdapter.toJson(writer, value_.tags)
        writer.endObject()
      }

  /**
   * Capacity 38 is the exact length of the returned text: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
    append("GeneratedJsonAdapter(").append("CollectionFilter").append(')')
  }
}
