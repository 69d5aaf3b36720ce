package com.talvovan.app.screens.main.search.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.ImagesResponse

/**
 * One search result row; isVisible is false while another category is picked. isOpen is false for hidden places and isClosed is true outside opening
 * hours; rating carries the price for a dish.
 */
@Parcelize
data class SearchItem(
    val id: String,
    val categoryName: String,
    val categoryId: String,
    val placeName: String,
    val cuisineName: String?,
    val time: String?,
    val rating: String?,
    val logo: ImagesResponse?,
    val type: SearchType,
    val isOpen: Boolean,
    val isClosed: Boolean,
    val isVisible: Boolean = true,
) : Parcelable {
    /** A visible place that is closed now takes orders ahead. */
    val isPreorder: Boolean get() = isOpen && isClosed
}
