/*
 * Converts a CityResponse to and from a JSON object of nine keys, handing the nested location,
 * attention_banner and legal_docs objects to adapters from the Moshi instance. fromJson gathers
 * values into nullable locals in any key order and skips unknown keys. It constructs the city
 * after endObject, throwing for any required value that is null or absent. attention_banner,
 * places_count and currency may be null or missing. toJson writes the keys in a fixed order.
 */
package ru.pridanor.core.data.model.responses.cities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.LocationResponse

class CityResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<CityResponse>() {
  /**
   * Indexes here are the selectName results matched by the when branches, so "legal_docs" at index
   * 4 lands in galleNex; reordering this list without the branches would route values into the
   * wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id",
      "name",
      "location",
      "attention_banner",
      "legal_docs",
      "support_phone",
      "support_email",
      "places_count",
      "currency")

  /**
   * Shared by id, name, support_phone and support_email, all of which must be non-null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val locationAdapter: JsonAdapter<LocationResponse> =
      moshi.adapter(LocationResponse::class.java, emptySet(), "location")

  private val attentionBannerAdapter: JsonAdapter<AttentionBannerResponse?> =
      moshi.adapter(AttentionBannerResponse::class.java, emptySet(), "attentionBanner")

  private val galleNexAdapter: JsonAdapter<GalleNexResponse> =
      moshi.adapter(GalleNexResponse::class.java, emptySet(), "galleNex")

  /**
   * Shared by places_count and currency, which both accept JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "placesCount")

  override fun fromJson(reader: JsonReader): CityResponse {
    reader.beginObject()
    // Each local stays null until its key is read, which is how absence is detected after the
    // loop; a repeated key overwrites the earlier value.
    var id: String? = null
    var name: String? = null
    var location: LocationResponse? = null
    var attentionBanner: AttentionBannerResponse? = null
    var galleNex: GalleNexResponse? = null
    var supportPhone: String? = null
    var supportEmail: String? = null
    var placesCount: String? = null
    var currency: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)

        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        2 -> location = locationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
            "location", reader)

        // No null check here: a JSON null and a missing key both leave attentionBanner null.
        3 -> attentionBanner = attentionBannerAdapter.fromJson(reader)
        4 -> galleNex = galleNexAdapter.fromJson(reader) ?: throw Util.unexpectedNull("galleNex",
            "legal_docs", reader)

        5 -> supportPhone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "supportPhone", "support_phone", reader)

        6 -> supportEmail = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "supportEmail", "support_email", reader)

        7 -> placesCount = nullableStringAdapter.fromJson(reader)
        8 -> currency = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in argument order; for example an object carrying only id and
    // name fails on location before legal_docs or the support fields.
    return CityResponse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "name", reader),
        location = location ?: throw Util.missingProperty("location", "location", reader),
        attentionBanner = attentionBanner,
        galleNex = galleNex ?: throw Util.missingProperty("galleNex", "legal_docs", reader),
        supportPhone = supportPhone ?: throw Util.missingProperty("supportPhone", "support_phone",
            reader),
        supportEmail = supportEmail ?: throw Util.missingProperty("supportEmail", "support_email",
            reader),
        placesCount = placesCount,
        currency = currency,
    )
  }

  override fun toJson(writer: JsonWriter, value_: CityResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("location")
    locationAdapter.toJson(writer, value_.location)
    writer.name("attention_banner")
    attentionBannerAdapter.toJson(writer, value_.attentionBanner)
    writer.name("legal_docs")
    galleNexAdapter.toJson(writer, value_.galleNex)
    writer.name("support_phone")
    stringAdapter.toJson(writer, value_.supportPhone)
    writer.name("support_email")
    stringAdapter.toJson(writer, value_.supportEmail)
    writer.name("places_count")
    nullableStringAdapter.toJson(writer, value_.placesCount)
    writer.name("currency")
    nullableStringAdapter.toJson(writer, value_.currency)
    writer.endObject()
  }

  override fun toString(): String {
    // 34 is the exact length of "GeneratedJsonAdapter(CityResponse)", so the builder never grows.
    val result = StringBuilder(34)
    result.append("GeneratedJsonAdapter(").append("CityResponse").append(')')
    return result.toString()
  }
}
