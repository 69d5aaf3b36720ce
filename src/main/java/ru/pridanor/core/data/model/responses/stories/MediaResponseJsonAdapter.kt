/*
 * Converts between the JSON object for one story media item and MediaResponse, mapping snake_case
 * keys such as button_name and deeplink_path to the model's properties. fromJson matches each key
 * against the options table by index and holds values in local nullable variables. It builds
 * MediaResponse only after the whole object has been read. toJson writes every property back in a
 * fixed key order. Nested values go through adapters taken from the Moshi instance at
 * construction, so those types must be resolvable when this class is created.
 */
package ru.pridanor.core.data.model.responses.stories

import app.json2.TextAlignment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

internal class MediaResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<MediaResponse>() {
    /**
     * The capacity of 35 is exactly the length of the resulting text: 21 characters for the prefix
     * with its opening parenthesis, 13 for the type name and 1 for the closing one.
     */
    public override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("MediaResponse").append(')')
        }

    /**
     * Order matters here: selectName returns the position of a key in this list, so index 0 is id
     * and index 7 is content, and the branches in fromJson depend on those positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "image", "dark_image",
            "button_name", "button_color", "button_position",
            "deeplink_path", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val imagesAdapter: JsonAdapter<ImagesResponse> = moshi.adapter(ImagesResponse::class.java,
            emptySet(), "image")

    private val buttonPositionAdapter: JsonAdapter<TextAlignment> =
            moshi.adapter(TextAlignment::class.java, emptySet(), "buttonPosition")

    /**
     * The qualifier set makes Moshi pick the adapter registered for DeepLinkScreenQualifier rather
     * than a plain adapter for ScreenDeepLinkResponse.
     */
    private val deeplinkPathAdapter: JsonAdapter<ScreenDeepLinkResponse> =
            moshi.adapter(ScreenDeepLinkResponse::class.java,
            setOf(DeepLinkScreenQualifier()), "deeplinkPath")

    private val contentAdapter: JsonAdapter<Content> = moshi.adapter(Content::class.java,
            emptySet(), "content")

    public override fun fromJson(reader: JsonReader): MediaResponse {
        var id: String? = null
        var image: ImagesResponse? = null
        var darkImage: ImagesResponse? = null
        var buttonName: String? = null
        var buttonColor: String? = null
        var buttonPosition: TextAlignment? = null
        var deeplinkPath: ScreenDeepLinkResponse? = null
        var content: Content? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // The keys id, button_name, button_color, button_position and deeplink_path reject
                // an explicit JSON null at once, while image, dark_image and content accept null.
                // If a key is repeated, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> image = imagesAdapter.fromJson(reader)
                2 -> darkImage = imagesAdapter.fromJson(reader)
                3 -> buttonName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonName",
                    "button_name", reader)
                4 -> buttonColor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("buttonColor",
                    "button_color", reader)
                5 -> buttonPosition = buttonPositionAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("buttonPosition", "button_position", reader)
                6 -> deeplinkPath = deeplinkPathAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("deeplinkPath", "deeplink_path", reader)
                7 -> content = contentAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required key that never appeared leaves its local variable null and fails here with a
        // missing-property error, after the object has been fully consumed.
        return MediaResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            image = image,
            darkImage = darkImage,
            buttonName = buttonName ?: throw Util.missingProperty("buttonName", "button_name", reader),
            buttonColor = buttonColor ?: throw Util.missingProperty("buttonColor", "button_color", reader),
            buttonPosition = buttonPosition ?: throw Util.missingProperty("buttonPosition",
                    "button_position", reader),
            deeplinkPath = deeplinkPath ?: throw Util.missingProperty("deeplinkPath", "deeplink_path",
                    reader),
            content = content
        )
    }

    public override fun toJson(writer: JsonWriter,
            value_: MediaResponse?) {
        // Null input is refused instead of being written as JSON null; callers who need that must
        // wrap the adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("image")
        imagesAdapter.toJson(writer, value_.image)
        writer.name("dark_image")
        imagesAdapter.toJson(writer, value_.darkImage)
        writer.name("button_name")
        stringAdapter.toJson(writer, value_.buttonName)
        writer.name("button_color")
        stringAdapter.toJson(writer, value_.buttonColor)
        writer.name("button_position")
        buttonPositionAdapter.toJson(writer, value_.buttonPosition)
        writer.name("deeplink_path")
        deeplinkPathAdapter.toJson(writer, value_.deeplinkPath)
        writer.name("content")
        contentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
