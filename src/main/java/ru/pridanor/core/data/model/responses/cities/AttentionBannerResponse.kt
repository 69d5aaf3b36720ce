package ru.pridanor.core.data.model.responses.cities

import app.load.LoadType
import serialization.AdapterGenerator
import serialization.ApiName

/**
 * Only icon may be null or absent; the three text fields are required when parsed.
 */
@AdapterGenerator(generateAdapter = true)
data class AttentionBannerResponse(
  @ApiName(name = "banner_style")
  val bannerStyle: String,
  @ApiName(name = "banner_title")
  val bannerTitle: String,
  @ApiName(name = "banner_body")
  val bannerBody: String,
  @ApiName(name = "icon")
  val bannerIcon: LoadType?,
)
