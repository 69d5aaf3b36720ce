/*
 * Turns a JSON object into a MenuCategoryResponse and back, using one Moshi adapter per field
 * type. The constructor looks up each adapter once, and both directions reuse it. Reading walks
 * the object's keys, matches each against a fixed option list by index and stores the decoded
 * value in a local. Only after the object closes does it build the response, failing if id, name,
 * state or sort never arrived. Writing emits all ten keys in the same order as the option list.
 */
package ru.pridanor.core.data.model.responses.menu

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import app.status.Visibility
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.qualifires.DeepLinkScreenQualifier
import ru.pridanor.core.data.model.responses.ImagesResponse
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse

/**
 * ОПИСАНИЕ:
 * Moshi-адаптер для [MenuCategoryResponse].
 *
 * Поле `deepLinkPath` читается адаптером с квалификатором [DeepLinkScreenQualifier].
 */
@Suppress("SpellCheckingInspection")
public class MenuCategoryResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MenuCategoryResponse>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so
     * inserting or reordering a name means renumbering the branches there; "bg_color" is index 5,
     * for example.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id", "name", "description", "state", "image",
            "bg_color", "dark_image", "dark_bg_color", "sort", "deeplink_path",
        )

    /**
     * The last argument is only the field name Moshi reports in its error messages; this same
     * adapter also decodes and writes name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, setOf(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, setOf(), "description")
    private val categoryStateAdapter: JsonAdapter<Visibility> =
        moshi.adapter(Visibility::class.java, setOf(), "state")
    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
        moshi.adapter(ImagesResponse::class.java, setOf(), "image")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, setOf(), "sort")
    /**
     * Asking for the adapter with DeepLinkScreenQualifier makes Moshi pick the adapter registered
     * for that qualifier instead of the plain one for ScreenDeepLinkResponse.
     */
    private val deepLinkScreenAdapter: JsonAdapter<ScreenDeepLinkResponse?> =
        moshi.adapter(
            ScreenDeepLinkResponse::class.java,
            setOf(DeepLinkScreenQualifier()),
            "deepLinkPath",
        )

    @Suppress("CyclomaticComplexMethod", "ComplexCondition")
    override fun fromJson(reader: JsonReader): MenuCategoryResponse {
        reader.beginObject()

        // Every local starts as null, so after the loop a null required field means its key never
        // appeared.
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var state: Visibility? = null
        var image: ImagesResponse? = null
        var bgColor: String? = null
        var darkImage: ImagesResponse? = null
        var darkBgColor: String? = null
        var sort: Int? = null
        var deepLinkPath: ScreenDeepLinkResponse? = null

        while (reader.hasNext()) {
            // A key repeated in the object is decoded again, and the later value overwrites the
            // earlier one.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails right here with unexpectedNull,
                // while a missing key fails later with missingProperty.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> state = categoryStateAdapter.fromJson(
                    reader,
                ) ?: throw Util.unexpectedNull("state", "state", reader)
                4 -> image = imagesResponseAdapter.fromJson(reader)
                5 -> bgColor = nullableStringAdapter.fromJson(reader)
                6 -> darkImage = imagesResponseAdapter.fromJson(reader)
                7 -> darkBgColor = nullableStringAdapter.fromJson(reader)
                8 -> sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                9 -> deepLinkPath = deepLinkScreenAdapter.fromJson(reader)
                else -> {
                    // Unknown keys are consumed together with their value, so the reader stays
                    // positioned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // For example, an object carrying id, name and state but no sort reaches this point and
        // throws missingProperty for sort.
        return MenuCategoryResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            description = description,
            state = state ?: throw Util.missingProperty("state", "state", reader),
            image = image,
            bgColor = bgColor,
            darkImage = darkImage,
            darkBgColor = darkBgColor,
            sort = sort ?: throw Util.missingProperty("sort", "sort", reader),
            deepLinkPath = deepLinkPath,
        )
    }

    /**
     * Every key is passed to the writer even when its value is null, so a null description goes to
     * nullableStringAdapter rather than being skipped here.
     */
    override fun toJson(writer: JsonWriter, value_: MenuCategoryResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)

        writer.name("state")
        categoryStateAdapter.toJson(writer, value_.state)

        writer.name("image")
        imagesResponseAdapter.toJson(writer, value_.image)

        writer.name("bg_color")
        nullableStringAdapter.toJson(writer, value_.bgColor)

        writer.name("dark_image")
        imagesResponseAdapter.toJson(writer, value_.darkImage)

        writer.name("dark_bg_color")
        nullableStringAdapter.toJson(writer, value_.darkBgColor)

        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)

        writer.name("deeplink_path")
        deepLinkScreenAdapter.toJson(writer, value_.deepLinkPath)

        writer.endObject()
    }

    /**
     * The builder's capacity is the length of the very text it produces: 21 plus 20 plus 1, or 42
     * characters.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(MenuCategoryResponse)".length.let {
            buildString(it) {
                append("GeneratedJsonAdapter(")
                append("MenuCategoryResponse")
                append(')')
            }
        }
}
