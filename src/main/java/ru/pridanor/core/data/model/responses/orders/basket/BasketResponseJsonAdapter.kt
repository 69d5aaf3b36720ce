/*
 * Converts BasketResponse to and from JSON with Moshi's streaming reader and writer. The
 * constructor gets one delegate adapter per property from the given Moshi instance, so nested
 * types are handled by whatever adapters that instance has registered. fromJson accepts keys in
 * any order and stores them in nullable locals. It builds the object only after the enclosing JSON
 * object closes. toJson writes all five keys in a fixed order. The options table and the when
 * branches depend on the same index order, so they must be changed together.
 */
package ru.pridanor.core.data.model.responses.orders.basket

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.orders.basket.availableItems.BasketAvailableItemResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketMainPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.mainPlace.BasketPlaceResponse
import ru.pridanor.core.data.model.responses.orders.basket.unavailableItems.BasketUnavailableItemResponse

public class BasketResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<BasketResponse>() {
  /**
   * The position in this table is what selectName returns: main_place is 0, places is 1, and so on
   * up to unknown_addons at 4. Any other key returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("main_place", "places",
      "available_item_groups", "unavailable_items", "unknown_addons")

  /**
   * This delegate is declared nullable, so a JSON null for main_place is accepted instead of
   * raising an error.
   */
  private val mainPlaceAdapter: JsonAdapter<BasketMainPlaceResponse?> =
      moshi.adapter<BasketMainPlaceResponse?>(BasketMainPlaceResponse::class.java, emptySet(),
      "mainPlace")

  /**
   * Each list delegate is requested with a parameterized List type, so Moshi decodes every element
   * with the adapter for that element type.
   */
  private val placesAdapter: JsonAdapter<List<BasketPlaceResponse>> =
      moshi.adapter<List<BasketPlaceResponse>>(Types.newParameterizedType(List::class.java,
      BasketPlaceResponse::class.java), emptySet(), "places")

  private val availableItemGroupsAdapter:
      JsonAdapter<List<BasketAvailableItemResponse>> =
      moshi.adapter<List<BasketAvailableItemResponse>>(Types.newParameterizedType(List::class.java,
      BasketAvailableItemResponse::class.java), emptySet(), "availableItemGroups")

  private val unavailableItemsAdapter:
      JsonAdapter<List<BasketUnavailableItemResponse>> =
      moshi.adapter<List<BasketUnavailableItemResponse>>(Types.newParameterizedType(List::class.java,
      BasketUnavailableItemResponse::class.java), emptySet(), "unavailableItems")

  private val unknownAddonsAdapter: JsonAdapter<List<String>> =
      moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "unknownAddons")

  /**
   * The locals start as null so the code after the loop can tell a missing key from one that was
   * read. If a key appears twice, the later value replaces the earlier one.
   */
  public override fun fromJson(reader: JsonReader): BasketResponse {
    var mainPlace: BasketMainPlaceResponse? = null
    var places: List<BasketPlaceResponse>? = null
    var availableItemGroups: List<BasketAvailableItemResponse>? = null
    var unavailableItems: List<BasketUnavailableItemResponse>? = null
    var unknownAddons: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // There is no null check here, unlike the other branches, so both an absent key and an
        // explicit null leave mainPlace as null.
        0 -> mainPlace = mainPlaceAdapter.fromJson(reader)
        // An explicit null for a required list fails at once, and the error names both the Kotlin
        // property and the JSON key.
        1 -> places = placesAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("places", "places", reader)
        2 -> availableItemGroups = availableItemGroupsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("availableItemGroups", "available_item_groups", reader)
        3 -> unavailableItems = unavailableItemsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("unavailableItems", "unavailable_items", reader)
        4 -> unknownAddons = unknownAddonsAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("unknownAddons", "unknown_addons", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key, so extra fields
          // are ignored rather than rejected.
          reader.skipValue()
        }
      }
    }
    // The object is closed before any required key is checked, so a missing key is reported only
    // after the whole object has been read.
    reader.endObject()
    // Example: {"places":[],"available_item_groups":[],"unavailable_items":[]} is read without
    // error but throws here, because unknown_addons is missing.
    return BasketResponse(
        mainPlace = mainPlace,
        places = places ?: throw Util.missingProperty("places", "places", reader),
        availableItemGroups = availableItemGroups ?: throw
            Util.missingProperty("availableItemGroups", "available_item_groups", reader),
        unavailableItems = unavailableItems ?: throw
            Util.missingProperty("unavailableItems", "unavailable_items", reader),
        unknownAddons = unknownAddons ?: throw
            Util.missingProperty("unknownAddons", "unknown_addons", reader)
    )
  }

  /**
   * A null root value is rejected. To write a nullable value, the adapter must be wrapped with
   * nullSafe(), as the message says.
   */
  public override fun toJson(writer: JsonWriter, value_: BasketResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Keys are written in the same order as the options table. mainPlace is passed to its nullable
    // delegate even when it is null.
    writer.name("main_place")
    mainPlaceAdapter.toJson(writer, value_.mainPlace)
    writer.name("places")
    placesAdapter.toJson(writer, value_.places)
    writer.name("available_item_groups")
    availableItemGroupsAdapter.toJson(writer, value_.availableItemGroups)
    writer.name("unavailable_items")
    unavailableItemsAdapter.toJson(writer, value_.unavailableItems)
    writer.name("unknown_addons")
    unknownAddonsAdapter.toJson(writer, value_.unknownAddons)
    writer.endObject()
  }

  /**
   * The capacity of 36 is the exact length of the resulting text.
   */
  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BasketResponse").append(')') }
}
