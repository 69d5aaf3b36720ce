package app.polygon

import serialization.AdapterGenerator
import serialization.ApiName

@AdapterGenerator(generateAdapter = false)
enum class PolygonStyle {

    @ApiName("default")
    DEFAULT,

    @ApiName("major")
    MAJOR;

    companion object {

        fun fromValue(value: String): PolygonStyle = when (value) {
            "default" -> DEFAULT
            "major" -> MAJOR
            else -> error("Can't receive PolygonStyle for value: $value")
        }

    }

}
