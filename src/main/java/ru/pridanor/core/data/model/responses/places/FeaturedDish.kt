package ru.pridanor.core.data.model.responses.places

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import lm.b_2
import lm.c_2
import ru.pridanor.core.data.model.responses.ImagesResponse
import java.math.BigDecimal

/**
 * id is a String here, unlike Cuisine's Int id. Only photo may be absent.
 */
@c_2(generateAdapter = true)
@Parcelize
data class FeaturedDish(
    @b_2(name = "id") val id: String,
    @b_2(name = "photo") val photo: ImagesResponse?,
    @b_2(name = "name") val name: String,
    @b_2(name = "price") val price: BigDecimal
) : Parcelable
