/*
 * Kinds of place a map result can carry; with no @Json names given, Moshi matches each constant by
 * its exact upper-case name.
 */
package map.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlaceType {
    STREET_ADDRESS,
    ROUTE,
    INTERSECTION,
    POLITICAL,
    COUNTRY,
    /**
     * Administrative levels run from 1 to 5, like the sublocality levels below.
     */
    ADMINISTRATIVE_1,
    ADMINISTRATIVE_2,
    ADMINISTRATIVE_3,
    ADMINISTRATIVE_4,
    ADMINISTRATIVE_5,
    COLLOQUIAL_AREA,
    LOCALITY,
    SUBLOCALITY,
    SUBLOCALITY_1,
    SUBLOCALITY_2,
    SUBLOCALITY_3,
    SUBLOCALITY_4,
    SUBLOCALITY_5,
    NEIGHBORHOOD,
    PREMISE,
    SUBPREMISE,
    POSTAL_CODE,
    NATURAL_FEATURE,
    AIRPORT,
    PARK,
    POINT_OF_INTEREST,
    ESTABLISHMENT,
    PARKING,
    POSTAL_TOWN,
    STREET_NUMBER,
    BUS_STATION,
    TRAIN_STATION,
    TRANSIT_STATION,
    UNKNOWN
}
