/*
 * Reads and writes BasketAvailableItemResponse with Moshi in the same pattern as the basket
 * adapter. There is one delegate per property, and a key table whose indices drive the when
 * branches. Required fields are checked after the object closes. groupedBy is decoded by whatever
 * adapter Moshi supplies for PlaceKind, and each element of items by the adapter for
 * BasketItemResponse.
 */
package ru.pridanor.core.data.model.responses.orders.basket.availableItems

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.model.place.PlaceKind
import com.squareup.moshi.internal.Util

public class BasketAvailableItemResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketAvailableItemResponse>() {
  /**
   * The indices are id 0, grouped_by 1, name 2 and items 3. Unknown keys give -1 and are skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "grouped_by", "name", "items")

  private val idAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "id")

  private val groupedByAdapter: JsonAdapter<PlaceKind> =
      moshi.adapter<PlaceKind>(PlaceKind::class.java, emptySet(), "groupedBy")

  private val nameAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val itemsAdapter: JsonAdapter<List<BasketItemResponse>> =
      moshi.adapter<List<BasketItemResponse>>(Types.newParameterizedType(List::class.java,
      BasketItemResponse::class.java), emptySet(), "items")

  public override fun fromJson(reader: JsonReader): BasketAvailableItemResponse {
    var id: String? = null
    var groupedBy: PlaceKind? = null
    var name: String? = null
    var items: List<BasketItemResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null for id and an absent id both leave it null.
        0 -> id = idAdapter.fromJson(reader)
        // A JSON null for grouped_by, name or items fails here through unexpectedNull. A key that
        // never appears fails later through missingProperty.
        1 -> groupedBy = groupedByAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("groupedBy", "grouped_by", reader)
        2 -> name = nameAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("name", "name", reader)
        3 -> items = itemsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("items", "items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object with id, grouped_by and name but no items key throws missingProperty for
    // items here.
    return BasketAvailableItemResponse(
        id = id,
        groupedBy = groupedBy ?: throw Util.missingProperty("groupedBy", "grouped_by", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        items = items ?: throw Util.missingProperty("items", "items", reader)
    )
  }

  /**
   * All four keys are written in a fixed order, and id goes through its nullable delegate even
   * when it is null.
   */
  public override fun toJson(writer: JsonWriter, value_: BasketAvailableItemResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("grouped_by")
    groupedByAdapter.toJson(writer, value_.groupedBy)
    writer.name("name")
    nameAdapter.toJson(writer, value_.name)
    writer.name("items")
    itemsAdapter.toJson(writer, value_.items)
    writer.endObject()
  }

  /**
   * The capacity of 49 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("BasketAvailableItemResponse").append(')') }
}
