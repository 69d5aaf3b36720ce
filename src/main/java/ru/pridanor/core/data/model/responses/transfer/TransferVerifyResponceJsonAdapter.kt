/*
 * Converts TransferVerifyResponce to and from a JSON object whose only recognised key is "data",
 * handing the nested value to a TransferVerifyList adapter taken from Moshi. fromJson walks the
 * object's keys, keeps the "data" value, skips every other key, and builds the response only after
 * the object is closed. toJson writes that single key back.
 */
package ru.pridanor.core.data.model.responses.transfer

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TransferVerifyResponceJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TransferVerifyResponce>() {
  /**
   * Index 0 here is what selectName returns for "data"; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val transferVerifyAdapter: JsonAdapter<TransferVerifyList> =
      moshi.adapter(TransferVerifyList::class.java, emptySet(), "transferVerify")

  public override fun fromJson(reader: JsonReader): TransferVerifyResponce {
    var transferVerify: TransferVerifyList? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null under "data" fails at once instead of leaving the field unset.
        0 -> transferVerify = transferVerifyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transferVerify", "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "data" never appeared, missingProperty throws here, so a response always holds a non-null
    // list.
    return TransferVerifyResponce(
        transferVerify = transferVerify ?: throw Util.missingProperty("transferVerify", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: TransferVerifyResponce?) {
    if (value == null) {
      // Null values are refused; callers that need null must use the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    transferVerifyAdapter.toJson(writer, value.transferVerify)
    writer.endObject()
  }

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TransferVerifyResponce").append(')')
    }
}
