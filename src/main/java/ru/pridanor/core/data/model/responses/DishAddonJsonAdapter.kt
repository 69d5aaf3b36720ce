/*
 * Converts DishAddon to and from a JSON object. fromJson reads each key into a local and uses a
 * bitmask to record whether isSelected was present. If it was, it calls the constructor directly.
 * If not, it calls Kotlin's synthetic defaults constructor through reflection and caches that
 * constructor in constructorRef. toJson writes all ten keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import java.math.BigDecimal
import com.squareup.moshi.internal.Util

class DishAddonJsonAdapter(moshi: Moshi) : JsonAdapter<DishAddon>() {
  /**
   * The index of each name here is the branch number in fromJson's when, so reordering this list
   * changes which field a key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "price",
      "discounted_price", "isSelected", "quantity", "min_quantity", "max_quantity", "default_quantity",
      "free_quantity")

  /**
   * Serves both id and name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "id")

  private val priceAdapter: JsonAdapter<BigDecimal> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "price")

  /**
   * Has a nullable type, so a JSON null gives null instead of an error.
   */
  private val discountedPriceAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter<BigDecimal?>(BigDecimal::class.java, emptySet(),
      "discountedPrice")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSelected")

  /**
   * One boxed-Int adapter serves all five nullable quantity fields, so JSON null maps to null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "quantity")

  /**
   * Volatile lets every thread see the cached constructor. Threads that race may each look it up,
   * but they all find the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<DishAddon>? = null

  override fun fromJson(reader: JsonReader): DishAddon {
    var id: String? = null
    var name: String? = null
    var price: BigDecimal? = null
    var discountedPrice: BigDecimal? = null
    // Starts at false, the constructor default.
    var isSelected: Boolean? = false
    var quantity: Int? = null
    var minQuantity: Int? = null
    var maxQuantity: Int? = null
    var defaultQuantity: Int? = null
    var freeQuantity: Int? = null
    // Every bit set means every defaulted parameter is still missing. Bit 4 (0x10) stands for
    // isSelected, the fifth constructor parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns the matching index in options, or -1 for an unknown key.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for a required field throws here. A key that is absent entirely is caught
        // later by missingProperty.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
        2 -> price = priceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price", reader)
        3 -> discountedPrice = discountedPriceAdapter.fromJson(reader)
        4 -> {
          isSelected = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelected", "isSelected", reader)
          // Clears bit 4: -1 and not 0x10 gives 0xFFFFFFEF, which is exactly what the check after
          // the loop tests for.
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> quantity = nullableIntAdapter.fromJson(reader)
        6 -> minQuantity = nullableIntAdapter.fromJson(reader)
        7 -> maxQuantity = nullableIntAdapter.fromJson(reader)
        8 -> defaultQuantity = nullableIntAdapter.fromJson(reader)
        9 -> freeQuantity = nullableIntAdapter.fromJson(reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // True only if isSelected was read. For example, {"isSelected":true,...} builds the object
    // directly with no reflection.
    if (mask0 == 0xFFFFFFEF.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return DishAddon(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          name = name ?: throw Util.missingProperty("name", "name", reader),
          price = price ?: throw Util.missingProperty("price", "price", reader),
          discountedPrice = discountedPrice,
          quantity = quantity,
          minQuantity = minQuantity,
          maxQuantity = maxQuantity,
          defaultQuantity = defaultQuantity,
          freeQuantity = freeQuantity,
          isSelected = isSelected!!
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    val constructor = this.constructorRef ?: DishAddon::class.java.getDeclaredConstructor(
        String::class.java, String::class.java, BigDecimal::class.java,
        BigDecimal::class.java, Boolean::class.javaPrimitiveType, Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType,
        Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
          // Caches the constructor so the reflective lookup happens at most once per adapter in
          // the usual case.
          this.constructorRef = it
        }
    // mask0 tells the synthetic constructor to use its default for isSelected while bit 4 is set.
    // The trailing null fills the marker parameter.
    val instance = constructor.newInstance(
        id ?: throw Util.missingProperty("id", "id", reader),
        name ?: throw Util.missingProperty("name", "name", reader),
        price ?: throw Util.missingProperty("price", "price", reader),
        discountedPrice,
        isSelected,
        quantity,
        minQuantity,
        maxQuantity,
        defaultQuantity,
        freeQuantity,
        mask0,
        null
    )
    return instance
  }

  override fun toJson(writer: JsonWriter, value: DishAddon?) {
    if (value == null) {
      // Top-level null values are rejected. Callers who need null output wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("price")
    priceAdapter.toJson(writer, value.price)
    writer.name("discounted_price")
    discountedPriceAdapter.toJson(writer, value.discountedPrice)
    // The key is camelCase, unlike the snake_case keys around it, and matches the name that
    // fromJson reads back.
    writer.name("isSelected")
    booleanAdapter.toJson(writer, value.isSelected)
    writer.name("quantity")
    nullableIntAdapter.toJson(writer, value.quantity)
    writer.name("min_quantity")
    nullableIntAdapter.toJson(writer, value.minQuantity)
    writer.name("max_quantity")
    nullableIntAdapter.toJson(writer, value.maxQuantity)
    writer.name("default_quantity")
    nullableIntAdapter.toJson(writer, value.defaultQuantity)
    writer.name("free_quantity")
    nullableIntAdapter.toJson(writer, value.freeQuantity)
    writer.endObject()
  }

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("DishAddon").append(')')
    }
}
