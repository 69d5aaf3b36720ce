/*
 * Reads and writes a Point as a JSON object with a single "pos" key. The value under "pos" is read
 * with the PointPos adapter that Moshi resolves for the GeoPoint qualifier, not with the
 * unqualified one. Whichever adapter is registered for that qualifier therefore decides how the
 * position is encoded. Unknown keys are skipped.
 */
package ru.pridanor.core.data.model.geocoding

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.qualifires.GeoPoint

/**
 * [JsonAdapter] для класса [Point]
 * @param moshi [Moshi] экземпляр фабрики JsonAdapter
 */
internal class PointJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Point>() {
    private val options: JsonReader.Options = JsonReader.Options.of("pos")

    /**
     * Both fromJson and toJson go through this qualified adapter, so the format that is read and
     * the format that is written stay the same.
     */
    private val pointPosAdapter: JsonAdapter<PointPos> =
        moshi.adapter(PointPos::class.java, setOf(GeoPoint()), "pos")

    override fun fromJson(reader: JsonReader): Point {
        var localPos: PointPos? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    localPos =
                        pointPosAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("pos", "pos", reader)
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // endObject runs before the presence check, so the whole object has been consumed when a
        // missing "pos" raises its JsonDataException.
        reader.endObject()
        return Point(
            pos = localPos ?: throw Util.missingProperty("pos", "pos", reader),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: Point?,
    ): Unit = if (value_ == null) {
        throw NullPointerException(
            "value_ was null! Wrap in .nullSafe() to write nullable values.",
        )
    } else {
        writer.beginObject()
        writer.name("pos")
        pointPosAdapter.toJson(writer, value_.pos)
        writer.endObject()
        Unit
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"Point"})"
}
