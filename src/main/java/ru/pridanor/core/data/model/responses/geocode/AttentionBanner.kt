/*
 * Holds a banner's title and body text plus an optional style, mapped from banner_title,
 * banner_body and banner_style.
 */
package ru.pridanor.core.data.model.responses.geocode

import banner.BannerStyle
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AttentionBanner(
    @Json(name = "banner_title") val bannerTitle: String,
    @Json(name = "banner_body") val bannerBody: String,
    @Json(name = "banner_style") val bannerStyle: BannerStyle?
)
