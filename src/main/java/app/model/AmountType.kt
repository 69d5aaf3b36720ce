package app.model

import app.network.annotations.AdapterGenerator
import app.network.annotations.ApiName

@AdapterGenerator(generateAdapter = false)
enum class AmountType {
    @ApiName("single")
    SINGLE,
    @ApiName("many")
    MANY,
}
