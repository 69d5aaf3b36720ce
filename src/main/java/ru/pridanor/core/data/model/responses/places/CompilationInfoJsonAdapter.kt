/*
 * Unwraps and rewraps the single "data" key around a CollectionInfo, using the CollectionInfo
 * adapter that Moshi supplies at construction. Other keys are skipped on read. The wrapped value
 * is required: an explicit null and an absent key both throw.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * @see CompilationInfo
 */
class CompilationInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CompilationInfo>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val collectionInfoAdapter: JsonAdapter<CollectionInfo> = moshi.adapter(
      CollectionInfo::class.java, setOf(), "collection")

  override fun fromJson(reader: JsonReader): CompilationInfo {
    reader.beginObject()
        var collection: CollectionInfo? = null
        while (reader.hasNext()) {
          // Only "data" matches, at index 0; any other key yields -1.
          when (reader.selectName(options)) {
            0 -> collection = collectionInfoAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("collection", "data", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // If "data" never appeared, missingProperty reports the JSON name "data" alongside the
        // property name collection.
        return CompilationInfo(
            collection = collection ?: throw Util.missingProperty("collection", "data", reader)
        )
      }

  override fun toJson(writer: JsonWriter, value_: CompilationInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("data")
        collectionInfoAdapter.toJson(writer, value_.collection)
        writer.endObject()
      }

  /**
   * 37 = 21 + 15 + 1, the exact length of the returned text.
   */
  override fun toString(): String = buildString(37) {
    append("GeneratedJsonAdapter(").append("CompilationInfo").append(')')
  }
}
