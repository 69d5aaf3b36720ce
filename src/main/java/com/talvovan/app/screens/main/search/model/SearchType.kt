package com.talvovan.app.screens.main.search.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What a search result opens: a place, or a dish inside a place. */
sealed class SearchType : Parcelable {
    @Parcelize
    data class Place(val placeId: String) : SearchType()

    @Parcelize
    data class Dish(val placeId: String, val dishId: String) : SearchType()
}
