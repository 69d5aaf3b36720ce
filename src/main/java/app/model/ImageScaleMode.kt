package app.model

import app.network.annotations.AdapterGenerator
import app.network.annotations.ApiName

@AdapterGenerator(generateAdapter = false)
enum class ImageScaleMode {
    @ApiName("aspect_fill")
    ASPECT_FILL,
    @ApiName("aspect_fit")
    ASPECT_FIT,
}
