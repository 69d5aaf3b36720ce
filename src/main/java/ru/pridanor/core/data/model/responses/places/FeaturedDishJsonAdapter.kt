/*
 * Converts a JSON object to and from FeaturedDish with Moshi. fromJson reads keys in any order,
 * skips unknown ones, and checks that the required fields are present only after the object
 * closes. toJson writes id, photo, name and price in that fixed order. The three field adapters
 * are looked up once from the given Moshi and reused for every call.
 */
package ru.pridanor.core.data.model.responses.places

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.ImagesResponse
import java.math.BigDecimal

class FeaturedDishJsonAdapter(moshi: Moshi) : JsonAdapter<FeaturedDish>() {

    /**
     * The indices returned by selectName are 0 for id, 1 for photo, 2 for name and 3 for price,
     * and the when branches rely on them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "photo", "name", "price")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    private val imagesResponseAdapter: JsonAdapter<ImagesResponse?> =
            moshi.adapter(ImagesResponse::class.java, emptySet(), "photo")

    /**
     * Building this adapter fails if the given Moshi cannot supply an adapter for BigDecimal.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> =
            moshi.adapter(BigDecimal::class.java, emptySet(), "price")

    /**
     * id, name and price must be present and non-null. A JSON null for any of them throws
     * unexpectedNull right away, while a missing key throws missingProperty after endObject. photo
     * may be null or absent.
     */
    override fun fromJson(reader: JsonReader): FeaturedDish {
        var id: String? = null
        var photo: ImagesResponse? = null
        var name: String? = null
        var price: BigDecimal? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // Unknown key: skip it together with its value
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> photo = imagesResponseAdapter.fromJson(reader)
                2 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // The price value is parsed by whatever BigDecimal adapter the Moshi supplied, so
                // the accepted JSON form, number or string, depends on that adapter.
                3 -> price = bigDecimalAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "price", "price", reader
                )
            }
        }
        reader.endObject()
        return FeaturedDish(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                photo = photo,
                name = name ?: throw Util.missingProperty("name", "name", reader),
                price = price ?: throw Util.missingProperty("price", "price", reader)
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: FeaturedDish?,
    ) {
        // A null dish is rejected; use nullSafe() to allow writing null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("photo")
        imagesResponseAdapter.toJson(writer, value_.photo)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("price")
        bigDecimalAdapter.toJson(writer, value_.price)
        writer.endObject()
    }

    /**
     * Produces "GeneratedJsonAdapter(FeaturedDish)", which is 34 characters, equal to the initial
     * capacity.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("FeaturedDish").append(')')
    }
}
