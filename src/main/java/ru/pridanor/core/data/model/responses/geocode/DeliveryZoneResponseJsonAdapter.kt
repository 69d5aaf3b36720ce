package ru.pridanor.core.data.model.responses.geocode

import collection.SetUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import map.model.RoadImportance
import parsing.JsonErrors
import ru.pridanor.core.data.model.responses.geocode.geojson.MapGeometry

class DeliveryZoneResponseJsonAdapter(moshi: Moshi) : JsonAdapter<DeliveryZoneResponse>() {
    /**
     * The branch numbers in fromJson follow this order: city_id is 0, type is 1 and geometry is 2.
     * Reordering the names here means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("city_id", "type", "geometry")

    private val cityIdAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        SetUtils.emptySet(), "cityId")

    private val typeAdapter: JsonAdapter<RoadImportance> = moshi.adapter(RoadImportance::class.java,
        SetUtils.emptySet(), "type")

    private val geoJsonAdapter: JsonAdapter<MapGeometry> = moshi.adapter(MapGeometry::class.java,
        SetUtils.emptySet(), "geoJson")

    override fun fromJson(reader: JsonReader): DeliveryZoneResponse {
        reader.b()
        var cityId: String? = null
        var type: RoadImportance? = null
        var geoJson: MapGeometry? = null
        while (reader.B()) {
            when (reader.H0(options)) {
                // A key set to null fails at once instead of being skipped. If a key repeats, the
                // last value wins.
                0 -> cityId = cityIdAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("cityId",
                    "city_id", reader)
                1 -> type = typeAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("type", "type",
                    reader)
                2 -> geoJson = geoJsonAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("geoJson",
                    "geometry", reader)
                -1 -> {
                    reader.L0()
                    reader.M0()
                }
            }
        }
        reader.r()
        // A key that never appeared fails here, after the whole object has been read.
        return DeliveryZoneResponse(
            cityId = cityId ?: throw JsonErrors.missingProperty("cityId", "city_id", reader),
            type = type ?: throw JsonErrors.missingProperty("type", "type", reader),
            geoJson = geoJson ?: throw JsonErrors.missingProperty("geoJson", "geometry", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DeliveryZoneResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.m()
        writer.Z("city_id")
        cityIdAdapter.toJson(writer, value_.cityId)
        writer.Z("type")
        typeAdapter.toJson(writer, value_.type)
        writer.Z("geometry")
        geoJsonAdapter.toJson(writer, value_.geoJson)
        writer.F()
    }

    /**
     * A capacity of 42 is the exact length: 21 for the prefix, 20 for the class name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DeliveryZoneResponse").append(')') }
}
