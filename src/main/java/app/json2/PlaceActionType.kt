/*
 * Lists place action kinds read from JSON. generateAdapter is false, so Moshi's standard enum
 * adapter reads them, and each @Json name gives the wire string for its constant.
 */
package app.json2

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class PlaceActionType {

    @Json(name = "place_collection")
    PLACE_COLLECTION,

    @Json(name = "place")
    PLACE,

    @Json(name = "url")
    URL,

    @Json(name = "url_in_app")
    URL_IN_APP,

    @Json(name = "basket")
    BASKET,

    @Json(name = "collection")
    COLLECTION,

    @Json(name = "service_collection")
    SERVICE_COLLECTION,

    @Json(name = "service")
    SERVICE,

    @Json(name = "create_courier")
    CREATE_COURIER

}
