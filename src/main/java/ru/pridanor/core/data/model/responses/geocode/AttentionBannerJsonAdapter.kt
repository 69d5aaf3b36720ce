/*
 * Converts AttentionBanner to and from JSON with Moshi. Title and body share one String adapter
 * and must be present and non-null. banner_style goes through the adapter Moshi supplies for
 * BannerStyle and may be absent. fromJson gathers values into nullable locals while scanning keys,
 * then builds the banner after the object closes. toJson writes the three keys in fixed order.
 */
package ru.pridanor.core.data.model.responses.geocode

import banner.BannerStyle
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AttentionBannerJsonAdapter(moshi: Moshi) : JsonAdapter<AttentionBanner>() {
    private val options = JsonReader.Options.of(
        "banner_title",
        "banner_body",
        "banner_style"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "bannerTitle")

    /**
     * Declared nullable because banner_style is optional in the model.
     */
    private val bannerStyleAdapter: JsonAdapter<BannerStyle?> =
        moshi.adapter(BannerStyle::class.java, emptySet(), "bannerStyle")

    override fun fromJson(reader: JsonReader): AttentionBanner {
        var bannerTitle: String? = null
        var bannerBody: String? = null
        var bannerStyle: BannerStyle? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bannerTitle = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bannerTitle", "banner_title", reader)
                1 -> bannerBody = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("bannerBody", "banner_body", reader)
                // Unlike the title and body branches, the result is stored without a null check,
                // so whatever this adapter returns for the value, including null, is kept.
                2 -> bannerStyle = bannerStyleAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing banner_style key is not an error here; bannerStyle stays null from its
        // initializer.
        return AttentionBanner(
            bannerTitle = bannerTitle
                ?: throw Util.missingProperty("bannerTitle", "banner_title", reader),
            bannerBody = bannerBody
                ?: throw Util.missingProperty("bannerBody", "banner_body", reader),
            bannerStyle = bannerStyle
        )
    }

    override fun toJson(writer: JsonWriter, value_: AttentionBanner?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("banner_title")
        stringAdapter.toJson(writer, value_.bannerTitle)
        writer.name("banner_body")
        stringAdapter.toJson(writer, value_.bannerBody)
        writer.name("banner_style")
        bannerStyleAdapter.toJson(writer, value_.bannerStyle)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AttentionBanner").append(')')
    }
}
