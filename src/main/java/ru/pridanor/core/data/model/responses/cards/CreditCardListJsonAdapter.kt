/*
 * Converts a CreditCardList to and from a JSON object whose one known key, "data", holds an array
 * of CreditCard objects, which a list adapter from the Moshi instance reads and writes. fromJson
 * keeps the last "data" value seen and skips other keys. It throws if "data" is null or absent.
 * toJson writes back only that key.
 */
package ru.pridanor.core.data.model.responses.cards

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CreditCardListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CreditCardList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val cardsAdapter: JsonAdapter<List<CreditCard>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      CreditCard::class.java), emptySet(), "cards")

  override fun fromJson(reader: JsonReader): CreditCardList {
    reader.beginObject()
    var data: List<CreditCard>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = cardsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cards", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs after endObject, so an object with no "data" key, such as {}, fails with a
    // missing-property error naming both cards and data.
    return CreditCardList(data ?: throw Util.missingProperty("cards", "data", reader))
  }

  override fun toJson(writer: JsonWriter, value_: CreditCardList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    cardsAdapter.toJson(writer, value_.cards)
    writer.endObject()
  }

  override fun toString(): String = "GeneratedJsonAdapter(CreditCardList)"
}
