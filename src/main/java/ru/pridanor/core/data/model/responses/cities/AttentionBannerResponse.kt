/*
 * Holds an attention banner decoded from JSON: three required strings under snake_case keys plus
 * an icon that may be null.
 */
package ru.pridanor.core.data.model.responses.cities

import app.load.LoadType
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class AttentionBannerResponse(
  @Json(name = "banner_style")
  val bannerStyle: String,
  @Json(name = "banner_title")
  val bannerTitle: String,
  @Json(name = "banner_body")
  val bannerBody: String,
  @Json(name = "icon")
  val bannerIcon: LoadType?,
)
