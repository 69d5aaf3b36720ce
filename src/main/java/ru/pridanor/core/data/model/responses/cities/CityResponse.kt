/*
 * Holds one city decoded from JSON; legal_docs is stored as galleNex, and only attentionBanner,
 * placesCount and currency may be null, matching what its adapter accepts.
 */
package ru.pridanor.core.data.model.responses.cities

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.LocationResponse

@JsonClass(generateAdapter = true)
data class CityResponse(
  @Json(name = "id")
  val id: String,
  @Json(name = "name")
  val name: String,
  @Json(name = "location")
  val location: LocationResponse,
  @Json(name = "attention_banner")
  val attentionBanner: AttentionBannerResponse?,
  @Json(name = "legal_docs")
  val galleNex: GalleNexResponse,
  @Json(name = "support_phone")
  val supportPhone: String,
  @Json(name = "support_email")
  val supportEmail: String,
  @Json(name = "places_count")
  val placesCount: String?,
  @Json(name = "currency")
  val currency: String?,
)
