/*
 * Reads and writes CollectionInfo as a JSON object with "places" and "collection". The list and
 * the nested Collection go to adapters fetched from the Moshi instance when this adapter is
 * constructed. fromJson fills two nullable locals while scanning keys, skips unknown ones, and
 * builds the result only once both are set.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * @see CollectionInfo
 */
class CollectionInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CollectionInfo>() {
  /**
   * Index 0 is "places" and 1 is "collection"; the when branches below depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("places", "collection")

  private val placesAdapter: JsonAdapter<List<Place>> = moshi.adapter(
      Types.newParameterizedType(List::class.java, Place::class.java), setOf(), "places")
  private val collectionInfoAdapter: JsonAdapter<Collection> = moshi.adapter(
      Collection::class.java, setOf(), "collectionInfo")

  override fun fromJson(reader: JsonReader): CollectionInfo {
    reader.beginObject()
        var places: List<Place>? = null
        var collectionInfo: Collection? = null
        // Keys may arrive in any order; unknown keys such as "meta" go to the -1 branch and are
        // skipped along with their whole value.
        while (reader.hasNext()) {
          when (reader.selectName(options)) {
            0 -> places = placesAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("places", "places", reader)
            1 -> collectionInfo = collectionInfoAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("collectionInfo", "collection", reader)
            -1 -> {
              // Unknown name, skip it.
              reader.skipName()
              reader.skipValue()
            }
          }
        }
        reader.endObject()
        // Both fields are required: an absent key throws missingProperty, while an explicit null
        // was already rejected inside the loop.
        return CollectionInfo(
            places = places ?: throw Util.missingProperty("places", "places", reader),
            collectionInfo = collectionInfo ?: throw Util.missingProperty("collectionInfo", "collection",
                reader)
        )
      }

  override fun toJson(writer: JsonWriter, value_: CollectionInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
        writer.name("places")
        placesAdapter.toJson(writer, value_.places)
        writer.name("collection")
        collectionInfoAdapter.toJson(writer, value_.collectionInfo)
        writer.endObject()
      }

  /**
   * 36 = 21 + 14 + 1, the exact length of the returned text.
   */
  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(").append("CollectionInfo").append(')')
  }
}
