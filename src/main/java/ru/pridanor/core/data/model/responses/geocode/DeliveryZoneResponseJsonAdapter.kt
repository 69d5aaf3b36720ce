/*
 * Converts DeliveryZoneResponse to and from a JSON object through Moshi. The constructor gets one
 * delegate adapter per property from the supplied Moshi instance. fromJson streams the object key
 * by key, hands each known value to its delegate, and then checks that all three were seen. toJson
 * writes the three keys in a fixed order through the same delegates.
 */
package ru.pridanor.core.data.model.responses.geocode

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import map.model.RoadImportance
import com.squareup.moshi.internal.Util
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry

class DeliveryZoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryZoneResponse>() {
    /**
     * The position of each key here is the index that selectName returns in fromJson: 0 is
     * city_id, 1 is type and 2 is geometry, so reordering this list means reordering the when
     * branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_id", "type", "geometry")

    private val cityIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "cityId")

    private val typeAdapter: JsonAdapter<RoadImportance> = moshi.adapter(RoadImportance::class.java,
        emptySet(), "type")

    private val geoJsonAdapter: JsonAdapter<MapGeometry> = moshi.adapter(MapGeometry::class.java,
        emptySet(), "geoJson")

    override fun fromJson(reader: JsonReader): DeliveryZoneResponse {
        reader.beginObject()
        var cityId: String? = null
        var type: RoadImportance? = null
        var geoJson: MapGeometry? = null
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value, so the last occurrence wins. Keys not
            // in options give -1 and are skipped together with their values.
            when (reader.selectName(options)) {
                0 -> cityId = cityIdAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cityId",
                    "city_id", reader)
                1 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                2 -> geoJson = geoJsonAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoJson",
                    "geometry", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A present key holding JSON null has already failed through unexpectedNull. A key that
        // never appeared fails here through missingProperty, so an object with only city_id and
        // type throws for geometry.
        return DeliveryZoneResponse(
            cityId = cityId ?: throw Util.missingProperty("cityId", "city_id", reader),
            type = type ?: throw Util.missingProperty("type", "type", reader),
            geoJson = geoJson ?: throw Util.missingProperty("geoJson", "geometry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryZoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("city_id")
        cityIdAdapter.toJson(writer, value_.cityId)
        writer.name("type")
        typeAdapter.toJson(writer, value_.type)
        writer.name("geometry")
        geoJsonAdapter.toJson(writer, value_.geoJson)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DeliveryZoneResponse").append(')') }
}
