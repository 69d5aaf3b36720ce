/*
 * A JSON-mapped, Parcelable page of delivery time slots, with a display name and a key.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class TimeSlotsPage(
    @Json(name = "slots") val slots: List<TimeSlot>,
    @Json(name = "display_name") val name: String,
    @Json(name = "key") val key: String
) : Parcelable {
    /**
     * This is an exact, case-sensitive match, so a key of "Today" gives false.
     */
    val isToday: Boolean get() = key == "today"

    companion object
}
