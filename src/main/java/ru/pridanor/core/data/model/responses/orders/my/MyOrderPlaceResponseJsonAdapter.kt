package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import jsonutil.JsonErrors

/** Generated JsonAdapter for [MyOrderPlaceResponse]. */
public class MyOrderPlaceResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyOrderPlaceResponse>() {
  /**
   * The index of each name here is the branch number matched in fromJson, so a new field needs
   * both an entry here and a matching branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "name")

  override fun fromJson(reader: JsonReader): MyOrderPlaceResponse {
    var name: String? = null
    reader.b()
    while (reader.B()) {
      when (reader.H0(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.L0()
          reader.M0()
        }
        // An explicit JSON null fails at once, while an absent key fails only after the loop. If
        // "name" repeats, the last value wins.
        0 -> name = nameAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("name", "name",
            reader)
      }
    }
    reader.r()
    return MyOrderPlaceResponse(
        name = name ?: throw JsonErrors.missingProperty("name", "name", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MyOrderPlaceResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.m()
    writer.Z("name")
    nameAdapter.toJson(writer, value.name)
    writer.F()
  }

  /**
   * Capacity 42 is the exact length: 21 for "GeneratedJsonAdapter(", 20 for the type name, 1 for
   * ')'.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MyOrderPlaceResponse").append(')')
    }
}
