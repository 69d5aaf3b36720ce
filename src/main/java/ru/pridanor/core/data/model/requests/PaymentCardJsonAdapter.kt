/*
 * Reads and writes PaymentCard as a JSON object with the keys save_card and cryptogram. Both
 * fields are nullable, so fromJson never throws for missing or null values and leaves them null.
 * Unknown keys are skipped, and toJson always writes both keys in order.
 */
package ru.pridanor.core.data.model.requests

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PaymentCardJsonAdapter(moshi: Moshi) : JsonAdapter<PaymentCard>() {
  private val options: JsonReader.Options = JsonReader.Options.of("save_card", "cryptogram")

  /**
   * javaObjectType selects the boxed Boolean, so a null save_card can pass through.
   */
  private val saveCardAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "saveCard")

  private val cryptogramAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "cryptogram")

  override fun fromJson(reader: JsonReader): PaymentCard {
    var saveCard: Boolean? = null
    var cryptogram: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> saveCard = saveCardAdapter.fromJson(reader)
        1 -> cryptogram = cryptogramAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and the value keeps the reader aligned on unknown keys.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return PaymentCard(
        saveCard = saveCard,
        cryptogram = cryptogram
    )
  }

  override fun toJson(writer: JsonWriter, value: PaymentCard?) {
    // Throws on a null value instead of writing one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("save_card")
    saveCardAdapter.toJson(writer, value.saveCard)
    writer.name("cryptogram")
    cryptogramAdapter.toJson(writer, value.cryptogram)
    writer.endObject()
  }

  /**
   * 21 + 11 + 1 gives a capacity of 33.
   */
  override fun toString(): String = buildString(33) {
    append("GeneratedJsonAdapter(").append("PaymentCard").append(')')
  }
}
