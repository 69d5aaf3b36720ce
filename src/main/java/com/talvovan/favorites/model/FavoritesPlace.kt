/*
 * Immutable favorite-place record made parcelable by Parcelize so it can pass through Bundles;
 * cuisine, delivery time, rating and image may be null.
 */
package com.talvovan.favorites.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.ImagesResponse

@Parcelize
public data class FavoritesPlace(
    val id: String,
    val category: String,
    val name: String,
    val cuisine: String?,
    val deliveryTime: String?,
    val rating: String?,
    val image: ImagesResponse?,
    val position: Int
): Parcelable
