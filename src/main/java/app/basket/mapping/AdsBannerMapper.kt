/*
 * Builds a Banner from an ads banner response, copying every field as received except the two
 * background colors, which become color ints.
 */
package app.basket.mapping

import android.graphics.Color
import banner.Banner
import ru.pridanor.core.data.model.responses.ads.AdsBannerResponse

fun AdsBannerResponse.toAdsBanner(): Banner {
    // A null color stays null, but a non-null string that Color.parseColor cannot read throws
    // IllegalArgumentException and aborts the whole mapping.
    return Banner(
        id = id,
        name = name,
        bgColor = bgColor?.let { Color.parseColor(it) },
        bgColorDark = darkBgColor?.let { Color.parseColor(it) },
        darkImage = darkImage,
        deeplinkPath = deeplinkPath,
        description = description,
        image = image,
        position = position,
        sort = sort,
        visible = visible,
        placeId = placeId
    )
}
