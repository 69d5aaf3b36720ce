/*
 * Converts between the JSON object for a whole story and SingleStoryResponse, including its list
 * of media items and its user state. fromJson reads keys in any order into local nullable
 * variables and skips unknown ones. It builds the result only after the object ends. toJson writes
 * all eight keys in the same fixed order as the options table. The media list uses a
 * List<MediaResponse> adapter from the Moshi instance, which needs an adapter for MediaResponse to
 * be resolvable at construction.
 */
package ru.pridanor.core.data.model.responses.stories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse

internal class SingleStoryResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<SingleStoryResponse>() {
    /**
     * The capacity of 41 equals the length of the produced text: 21 for the prefix, 19 for the
     * type name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("SingleStoryResponse").append(')')
        }

    /**
     * The positions in this list are the indices returned by selectName, so inserting or
     * reordering a key shifts every branch in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "description",
            "image", "dark_image", "sort", "media", "user_state")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val imagesAdapter: JsonAdapter<ImagesResponse> = moshi.adapter(ImagesResponse::class.java,
            emptySet(), "image")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sort")

    /**
     * Types.newParameterizedType builds the List<MediaResponse> type, so Moshi returns a list
     * adapter that delegates each element to the MediaResponse adapter.
     */
    private val mediaListAdapter: JsonAdapter<List<MediaResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, MediaResponse::class.java),
            emptySet(), "media")

    private val userStateAdapter: JsonAdapter<UserStateResponse> =
            moshi.adapter(UserStateResponse::class.java, emptySet(), "userState")

    public override fun fromJson(reader: JsonReader): SingleStoryResponse {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var image: ImagesResponse? = null
        var darkImages: ImagesResponse? = null
        var sort: Int? = null
        var media: List<MediaResponse>? = null
        var userState: UserStateResponse? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Required keys throw on an explicit null here, while image and dark_image keep a
                // null. If a key is repeated, the later value overwrites the earlier one.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("description",
                    "description", reader)
                3 -> image = imagesAdapter.fromJson(reader)
                4 -> darkImages = imagesAdapter.fromJson(reader)
                5 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                6 -> media = mediaListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("media",
                    "media", reader)
                7 -> userState = userStateAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userState",
                    "user_state", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The name must be skipped before its value so that the reader ends up
                    // positioned at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is detected only here: a required key that never appeared throws a
        // missing-property error naming both the property and its JSON key, for example userState
        // and user_state.
        return SingleStoryResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description ?: throw Util.missingProperty("description", "description",
                    reader),
            image = image,
            darkImage = darkImages,
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
            media = media ?: throw Util.missingProperty("media", "media", reader),
            userState = userState ?: throw Util.missingProperty("userState", "user_state", reader)
        )
    }

    public override fun toJson(writer: JsonWriter, value_: SingleStoryResponse?) {
        // Null input is refused instead of being written as JSON null; wrap the adapter with
        // nullSafe to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("image")
        imagesAdapter.toJson(writer, value_.image)
        writer.name("dark_image")
        imagesAdapter.toJson(writer, value_.darkImage)
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.name("media")
        mediaListAdapter.toJson(writer, value_.media)
        writer.name("user_state")
        userStateAdapter.toJson(writer, value_.userState)
        writer.endObject()
    }
}
