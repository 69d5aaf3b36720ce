/*
 * Converts an AttentionBannerResponse to and from a JSON object with keys banner_style,
 * banner_title, banner_body and icon. fromJson reads keys in any order into nullable locals and
 * skips unknown ones. It builds the response after the closing brace, throwing if any of the three
 * strings is null or absent, while icon may be null or missing.
 */
package ru.pridanor.core.data.model.responses.cities

import app.load.LoadType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttentionBannerResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AttentionBannerResponse>() {
  /**
   * Position in this list is the number selectName returns, so branches 0 to 3 depend on this
   * order; any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("banner_style", "banner_title",
      "banner_body", "icon")

  /**
   * One adapter serves all three required strings.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bannerStyle")

  /**
   * Typed as nullable so a JSON null icon decodes to null instead of throwing.
   */
  private val bannerIconAdapter: JsonAdapter<LoadType?> = moshi.adapter(LoadType::class.java,
      emptySet(), "bannerIcon")

  override fun fromJson(reader: JsonReader): AttentionBannerResponse {
    reader.beginObject()
    var bannerStyle: String? = null
    var bannerTitle: String? = null
    var bannerBody: String? = null
    var bannerIcon: LoadType? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null is rejected at once; a repeated key simply overwrites the earlier
        // value.
        0 -> bannerStyle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerStyle",
            "banner_style", reader)

        1 -> bannerTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerTitle",
            "banner_title", reader)

        2 -> bannerBody = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("bannerBody",
            "banner_body", reader)

        3 -> bannerIcon = bannerIconAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required values are checked in argument order, so {"banner_style":"x"} fails on bannerTitle
    // first.
    return AttentionBannerResponse(
        bannerStyle = bannerStyle ?: throw Util.missingProperty("bannerStyle", "banner_style",
            reader),
        bannerTitle = bannerTitle ?: throw Util.missingProperty("bannerTitle", "banner_title",
            reader),
        bannerBody = bannerBody ?: throw Util.missingProperty("bannerBody", "banner_body", reader),
        bannerIcon = bannerIcon,
    )
  }

  override fun toJson(writer: JsonWriter, value_: AttentionBannerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("banner_style")
    stringAdapter.toJson(writer, value_.bannerStyle)
    writer.name("banner_title")
    stringAdapter.toJson(writer, value_.bannerTitle)
    writer.name("banner_body")
    stringAdapter.toJson(writer, value_.bannerBody)
    writer.name("icon")
    bannerIconAdapter.toJson(writer, value_.bannerIcon)
    writer.endObject()
  }

  override fun toString(): String {
    // 45 is the exact length of the finished text, so the builder never grows.
    val result = StringBuilder(45)
    result.append("GeneratedJsonAdapter(").append("AttentionBannerResponse").append(')')
    return result.toString()
  }
}
