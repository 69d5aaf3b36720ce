/*
 * Converts between a JSON object and MyOrderResponse. Each field is handed to an adapter obtained
 * from Moshi, and the nested place object goes to the MyOrderPlaceResponse adapter. fromJson
 * gathers the nine values into nullable locals as keys arrive in any order and skips unknown keys.
 * It builds the object only if every key was seen. toJson writes all nine keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.orders.my

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import app.trip.JobState

/** Generated JsonAdapter for [MyOrderResponse]. */
public class MyOrderResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MyOrderResponse>() {
  /**
   * The position of each key here is the index matched in fromJson, so inserting a key shifts
   * every later case number.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("can_be_reviewed",
      "date_of_visit", "delivery_time_info", "display_date", "final_price",
      "id", "place", "state", "status_category")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "canBeReviewed")

  /**
   * This one String adapter is shared by all six String fields, even though the lookup names only
   * dateOfVisit.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "dateOfVisit")

  private val myOrderPlaceResponseAdapter: JsonAdapter<MyOrderPlaceResponse> =
      moshi.adapter(MyOrderPlaceResponse::class.java,
      emptySet(), "place")

  private val statusCategoryAdapter: JsonAdapter<JobState> =
      moshi.adapter(JobState::class.java,
      emptySet(), "statusCategory")

  override fun fromJson(reader: JsonReader): MyOrderResponse {
    // Each local starts as null, so a null after the loop means the key never appeared.
    var canBeReviewed: Boolean? = null
    var dateOfVisit: String? = null
    var deliveryTimeInfo: String? = null
    var displayDate: String? = null
    var finalPrice: String? = null
    var id: String? = null
    var place: MyOrderPlaceResponse? = null
    var state: String? = null
    var statusCategory: JobState? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null reports both the Kotlin property name and the JSON key, for example
        // canBeReviewed and can_be_reviewed.
        0 -> canBeReviewed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canBeReviewed",
            "can_be_reviewed", reader)

        1 -> dateOfVisit = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dateOfVisit",
            "date_of_visit", reader)

        2 -> deliveryTimeInfo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deliveryTimeInfo",
            "delivery_time_info", reader)

        3 -> displayDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("displayDate",
            "display_date", reader)

        4 -> finalPrice = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("finalPrice",
            "final_price", reader)

        5 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
            reader)

        // The nested object follows its own adapter's rules, so {"place": {}} throws inside that
        // adapter because name is missing.
        6 -> place = myOrderPlaceResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("place",
            "place", reader)

        7 -> state = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("state",
            "state", reader)

        8 -> statusCategory = statusCategoryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statusCategory",
            "status_category", reader)

      }
    }
    reader.endObject()
    // Absent keys are checked in declaration order, so an object lacking both id and state reports
    // id first.
    return MyOrderResponse(
        canBeReviewed = canBeReviewed ?: throw Util.missingProperty("canBeReviewed", "can_be_reviewed",
            reader),
        dateOfVisit = dateOfVisit ?: throw Util.missingProperty("dateOfVisit", "date_of_visit",
            reader),
        deliveryTimeInfo = deliveryTimeInfo ?: throw Util.missingProperty("deliveryTimeInfo", "delivery_time_info",
            reader),
        displayDate = displayDate ?: throw Util.missingProperty("displayDate", "display_date",
            reader),
        finalPrice = finalPrice ?: throw Util.missingProperty("finalPrice", "final_price",
            reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        place = place ?: throw Util.missingProperty("place", "place", reader),
        state = state ?: throw Util.missingProperty("state", "state", reader),
        statusCategory = statusCategory ?: throw Util.missingProperty("statusCategory", "status_category", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: MyOrderResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, so the output always carries all nine keys, with place as a
    // nested object.
    writer.beginObject()
    writer.name("can_be_reviewed")
    booleanAdapter.toJson(writer, value.canBeReviewed)
    writer.name("date_of_visit")
    stringAdapter.toJson(writer, value.dateOfVisit)
    writer.name("delivery_time_info")
    stringAdapter.toJson(writer, value.deliveryTimeInfo)
    writer.name("display_date")
    stringAdapter.toJson(writer, value.displayDate)
    writer.name("final_price")
    stringAdapter.toJson(writer, value.finalPrice)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("place")
    myOrderPlaceResponseAdapter.toJson(writer, value.place)
    writer.name("state")
    stringAdapter.toJson(writer, value.state)
    writer.name("status_category")
    statusCategoryAdapter.toJson(writer, value.statusCategory)
    writer.endObject()
  }

  /**
   * The capacity of 37 equals the length of "GeneratedJsonAdapter(MyOrderResponse)".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("MyOrderResponse").append(')')
    }
}
