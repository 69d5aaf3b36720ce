/*
 * Moshi adapter that reads a JSON array of Google address-type names into a list of PlaceType
 * values and writes such a list back as an array of strings. Reading maps each name through a
 * fixed table, sending every unlisted name to UNKNOWN. Writing emits each PlaceType's name
 * property rather than looking up the Google key in that table.
 */
package ru.pridanor.core.extensions.jsonadapters

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.io.IOException
import map.model.PlaceType
import ru.pridanor.core.data.model.qualifires.GoogleAddressType

class GoogleAddressTypeAdapter {

    /**
     * The match is exact and case-sensitive, and any unlisted key, such as "sublocality_level_6"
     * or "Route", yields UNKNOWN. Because of the else branch, this nullable return is never null.
     */
    private fun toAddressType(key: String): PlaceType? {
        return when (key) {
            "natural_feature" -> PlaceType.NATURAL_FEATURE
            "postal_code" -> PlaceType.POSTAL_CODE
            "postal_town" -> PlaceType.POSTAL_TOWN
            "street_address" -> PlaceType.STREET_ADDRESS
            "establishment" -> PlaceType.ESTABLISHMENT
            "sublocality" -> PlaceType.SUBLOCALITY
            "airport" -> PlaceType.AIRPORT
            "parking" -> PlaceType.PARKING
            "premise" -> PlaceType.PREMISE
            "train_station" -> PlaceType.TRAIN_STATION
            "political" -> PlaceType.POLITICAL
            "point_of_interest" -> PlaceType.POINT_OF_INTEREST
            "park" -> PlaceType.PARK
            "route" -> PlaceType.ROUTE
            "colloquial_area" -> PlaceType.COLLOQUIAL_AREA
            "neighborhood" -> PlaceType.NEIGHBORHOOD
            "subpremise" -> PlaceType.SUBPREMISE
            "country" -> PlaceType.COUNTRY
            "street_number" -> PlaceType.STREET_NUMBER
            "transit_station" -> PlaceType.TRANSIT_STATION
            "bus_station" -> PlaceType.BUS_STATION
            "locality" -> PlaceType.LOCALITY
            "sublocality_level_1" -> PlaceType.SUBLOCALITY_1
            "sublocality_level_2" -> PlaceType.SUBLOCALITY_2
            "sublocality_level_3" -> PlaceType.SUBLOCALITY_3
            "sublocality_level_4" -> PlaceType.SUBLOCALITY_4
            "sublocality_level_5" -> PlaceType.SUBLOCALITY_5
            "administrative_area_level_1" -> PlaceType.ADMINISTRATIVE_1
            "administrative_area_level_2" -> PlaceType.ADMINISTRATIVE_2
            "administrative_area_level_3" -> PlaceType.ADMINISTRATIVE_3
            "administrative_area_level_4" -> PlaceType.ADMINISTRATIVE_4
            "administrative_area_level_5" -> PlaceType.ADMINISTRATIVE_5
            else -> PlaceType.UNKNOWN
        }
    }

    @FromJson
    @GoogleAddressType
    @Throws(IOException::class)
    fun fromJson(jsonReader: JsonReader): List<PlaceType> {
        val result = mutableListOf<PlaceType>()
        // The input must be an array; a non-array token, or an object or null element, makes the
        // reader throw instead of skipping it.
        jsonReader.beginArray()
        while (jsonReader.hasNext()) {
            val jsonNameValue = jsonReader.nextString()
            val addressType = toAddressType(jsonNameValue)
            // Every name maps to some PlaceType, so the list keeps one entry per input element, in
            // order and with duplicates. For example, ["route","foo"] gives [ROUTE, UNKNOWN].
            addressType?.also(result::add)
        }
        jsonReader.endArray()
        return result
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(
        writer: JsonWriter,
        @GoogleAddressType addressTypes: List<@JvmSuppressWildcards PlaceType>?,
    ) {
        // A null list writes nothing at all rather than a JSON null, while an empty list writes
        // [].
        if (addressTypes != null) writer.beginArray()
        addressTypes
            ?.forEach {
                val value = it.name
                // Entries whose name is null are skipped, so the written array can be shorter than
                // the list.
                if (value != null) {
                    writer.value(value)
                }
            }
        if (addressTypes != null) writer.endArray()
    }
}
