package ru.pridanor.core.data.model.responses.cities

import serialization.AdapterGenerator
import serialization.ApiName
import ru.pridanor.core.data.model.responses.LocationResponse

/**
 * attentionBanner, placesCount and currency may be null or absent; any other field that is missing
 * or null makes parsing throw. placesCount is held as a String.
 */
@AdapterGenerator(generateAdapter = true)
data class CityResponse(
  @ApiName(name = "id")
  val id: String,
  @ApiName(name = "name")
  val name: String,
  @ApiName(name = "location")
  val location: LocationResponse,
  @ApiName(name = "attention_banner")
  val attentionBanner: AttentionBannerResponse?,
  @ApiName(name = "legal_docs")
  val galleNex: GalleNexResponse,
  @ApiName(name = "support_phone")
  val supportPhone: String,
  @ApiName(name = "support_email")
  val supportEmail: String,
  @ApiName(name = "places_count")
  val placesCount: String?,
  @ApiName(name = "currency")
  val currency: String?,
)
