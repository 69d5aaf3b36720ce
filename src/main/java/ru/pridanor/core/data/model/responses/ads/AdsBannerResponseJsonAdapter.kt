/*
 * Converts AdsBannerResponse to and from JSON by hand-walking the object. fromJson matches each
 * key against a fixed options list, keeps values in local nullable variables and builds the data
 * class only after the closing brace. toJson writes the same keys back in the same order. Each
 * field delegates to a nested adapter fetched once from the Moshi instance.
 */
package ru.pridanor.core.data.model.responses.ads

import app.sections.ScreenSection
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

class AdsBannerResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdsBannerResponse>() {
  /**
   * The position of each name here is the index selectName returns, so this order must stay in
   * step with the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("bg_color", "dark_bg_color", "dark_image",
      "deeplink_path", "description", "id", "image", "name", "position", "sort", "visible",
      "place_id")

  /**
   * This adapter serves every nullable string field, and idAdapter is kept separate only for the
   * non-null id. The last argument names a field for Moshi's lookup errors.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "bgColor")

  private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
      moshi.adapter(ImagesResponse::class.java, emptySet(), "darkImage")

  /**
   * The qualifier set makes Moshi choose the adapter registered for DeepLinkScreenQualifier rather
   * than a plain ScreenDeepLinkResponse adapter.
   */
  private val screenDeepLinkResponseAdapter: JsonAdapter<ScreenDeepLinkResponse> =
      moshi.adapter(ScreenDeepLinkResponse::class.java, setOf(DeepLinkScreenQualifier()),
      "deeplinkPath")

  private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "position")

  private val listAdapter: JsonAdapter<List<ScreenSection>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ScreenSection::class.java),
      emptySet(), "visible")

  /**
   * Absent keys and explicit nulls both leave nullable fields null. A repeated key keeps its last
   * value. A required field that is explicitly null throws unexpectedNull at once, while one that
   * never appears throws missingProperty after the object closes.
   */
  override fun fromJson(reader: JsonReader): AdsBannerResponse {
    var bgColor: String? = null
    var darkBgColor: String? = null
    var darkImage: ImagesResponse? = null
    var deeplinkPath: ScreenDeepLinkResponse? = null
    var description: String? = null
    var id: String? = null
    var image: ImagesResponse? = null
    var name: String? = null
    var position: Int? = null
    var sort: Int? = null
    var visible: List<ScreenSection>? = null
    var placeId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns -1 for any key outside options, such as a new server field, which is
      // then skipped rather than failing the parse.
      when (reader.selectName(options)) {
        0 -> bgColor = stringAdapter.fromJson(reader)
        1 -> darkBgColor = stringAdapter.fromJson(reader)
        2 -> darkImage = imagesResponseAdapter.fromJson(reader)
        3 -> {
          deeplinkPath =
              screenDeepLinkResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deeplinkPath",
              "deeplink_path", reader)
        }
        4 -> description = stringAdapter.fromJson(reader)
        5 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        6 -> image = imagesResponseAdapter.fromJson(reader)
        7 -> name = stringAdapter.fromJson(reader)
        8 -> position = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("position",
            "position", reader)
        9 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
        10 -> visible = listAdapter.fromJson(reader) ?: throw Util.unexpectedNull("visible",
            "visible", reader)
        11 -> placeId = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the name and its value must be skipped, or the reader would be left mid-pair.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The elvis checks here turn a missing required key into an error naming both the property and
    // its JSON key, for example "id" for id.
    return AdsBannerResponse(
        bgColor = bgColor,
        darkBgColor = darkBgColor,
        darkImage = darkImage,
        deeplinkPath = deeplinkPath ?: throw Util.missingProperty("deeplinkPath", "deeplink_path",
            reader),
        description = description,
        id = id ?: throw Util.missingProperty("id", "id", reader),
        image = image,
        name = name,
        position = position ?: throw Util.missingProperty("position", "position", reader),
        sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
        visible = visible ?: throw Util.missingProperty("visible", "visible", reader),
        placeId = placeId
    )
  }

  /**
   * Only a non-null value is accepted. Nullable fields are passed to their adapters as they are,
   * so null properties are still written under their keys.
   */
  override fun toJson(writer: JsonWriter, value_: AdsBannerResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bg_color")
    stringAdapter.toJson(writer, value_.bgColor)
    writer.name("dark_bg_color")
    stringAdapter.toJson(writer, value_.darkBgColor)
    writer.name("dark_image")
    imagesResponseAdapter.toJson(writer, value_.darkImage)
    writer.name("deeplink_path")
    screenDeepLinkResponseAdapter.toJson(writer, value_.deeplinkPath)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("id")
    idAdapter.toJson(writer, value_.id)
    writer.name("image")
    imagesResponseAdapter.toJson(writer, value_.image)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("position")
    intAdapter.toJson(writer, value_.position)
    writer.name("sort")
    intAdapter.toJson(writer, value_.sort)
    writer.name("visible")
    listAdapter.toJson(writer, value_.visible)
    writer.name("place_id")
    stringAdapter.toJson(writer, value_.placeId)
    writer.endObject()
  }

  /**
   * A capacity of 39 is exactly the length of "GeneratedJsonAdapter(AdsBannerResponse)", which is
   * 21 + 17 + 1 characters.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("AdsBannerResponse").append(')') }
}
