/*
 * Reads a JSON object into an InstructionsList, taking the "data" array through Moshi's
 * List<Instruction> adapter and skipping every other key. A missing or null "data" throws, while
 * an empty array gives an empty list. toJson writes the same single key back, so output always has
 * the form {"data": [...]}.
 */
package ru.pridanor.core.data.model.responses.transfer.instructions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class InstructionsListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<InstructionsList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * The list adapter hands each element to the Instruction adapter that Moshi resolves.
   */
  private val listAdapter: JsonAdapter<List<Instruction>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Instruction::class.java),
      emptySet(), "instructions")

  public override fun fromJson(reader: JsonReader): InstructionsList {
    var instructions: List<Instruction>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for the list fails at once.
        0 -> instructions = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("instructions",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If no "data" key was seen, missingProperty throws after the object is closed.
    return InstructionsList(
        instructions = instructions ?: throw Util.missingProperty("instructions", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value: InstructionsList?) {
    // Null values are refused; callers that need null must use the nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listAdapter.toJson(writer, value.instructions)
    writer.endObject()
  }

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("InstructionsList").append(')')
    }
}
