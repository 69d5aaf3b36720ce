/*
 * Maps an Instruction to a JSON object with snake_case keys and back. fromJson puts each known key
 * into a nullable local. After the object closes, it checks that the seven required fields are
 * present, while children and price may be absent or null. One string adapter serves all six text
 * fields. Nested children go through a List<Instruction> adapter from Moshi, which handles each
 * element as an Instruction again.
 */
package ru.pridanor.core.data.model.responses.transfer.instructions

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import navigation2.MenuSection
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class InstructionJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Instruction>() {
  /**
   * The order of these names sets the indices tested in fromJson's when branches, so both must
   * change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key", "name", "description",
      "courier_description", "additional_info", "visible", "children", "price")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val visibleAdapter: JsonAdapter<MenuSection> = moshi.adapter(MenuSection::class.java,
      emptySet(), "visible")

  /**
   * The parameterized type lets Moshi build a list adapter whose elements are Instructions, which
   * allows nesting to any depth.
   */
  private val childrenAdapter: JsonAdapter<List<Instruction>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Instruction::class.java), emptySet(),
      "children")

  private val priceAdapter: JsonAdapter<BigDecimal?> = moshi.adapter(BigDecimal::class.java,
      emptySet(), "price")

  public override fun fromJson(reader: JsonReader): Instruction {
    var id: String? = null
    var key: String? = null
    var name: String? = null
    var description: String? = null
    var courierDescription: String? = null
    var additionalInfo: String? = null
    var visible: MenuSection? = null
    var children: List<Instruction>? = null
    var price: BigDecimal? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // unexpectedNull gets both the Kotlin property name and the JSON key, and an explicit null
        // for a required field throws at once.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
        2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        3 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
            "description", reader)
        4 -> courierDescription = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("courierDescription", "courier_description", reader)
        5 -> additionalInfo = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("additionalInfo", "additional_info", reader)
        6 -> visible = visibleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
            "visible", reader)
        // Unlike the required fields, children and price accept a JSON null or a missing key and
        // simply stay null.
        7 -> children = childrenAdapter.fromJson(reader)
        8 -> price = priceAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and then its value are skipped so the reader stays aligned on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A required key that never appeared throws here; for example, an object without "visible"
    // fails only at this step. If a key appears twice, the later value wins because each branch
    // just reassigns the local.
    return Instruction(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        key = key ?: throw Util.missingProperty("key", "key", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        description = description ?: throw Util.missingProperty("description", "description", reader),
        courierDescription = courierDescription ?: throw Util.missingProperty("courierDescription", "courier_description", reader),
        additionalInfo = additionalInfo ?: throw Util.missingProperty("additionalInfo", "additional_info", reader),
        visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
        children = children,
        price = price
    )
  }

  public override fun toJson(writer: JsonWriter, value: Instruction?) {
    if (value == null) {
      // Null values are refused; callers that need null must use the nullSafe() wrapper.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("courier_description")
    stringAdapter.toJson(writer, value.courierDescription)
    writer.name("additional_info")
    stringAdapter.toJson(writer, value.additionalInfo)
    writer.name("visible")
    visibleAdapter.toJson(writer, value.visible)
    // The keys for children and price are always written, with their possibly null values handed
    // to their adapters.
    writer.name("children")
    childrenAdapter.toJson(writer, value.children)
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.endObject()
  }

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("Instruction").append(')')
    }
}
