package app.model

import app.network.annotations.AdapterGenerator
import app.network.annotations.ApiName

@AdapterGenerator(generateAdapter = false)
enum class UnitType {
    @ApiName("")
    UNKNOWN,
    @ApiName("gram")
    GRAMS,
    @ApiName("milliliter")
    MILLIS,
    @ApiName("piece")
    PIECES,
}
