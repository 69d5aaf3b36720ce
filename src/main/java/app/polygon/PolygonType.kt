package app.polygon

import serialization.AdapterGenerator
import serialization.ApiName

@AdapterGenerator(generateAdapter = false)
enum class PolygonType(val jsonValue: String) {

    @ApiName("Polygon")
    POLYGON("Polygon"),

    @ApiName("MultiPolygon")
    MULTI_POLYGON("MultiPolygon");

}
