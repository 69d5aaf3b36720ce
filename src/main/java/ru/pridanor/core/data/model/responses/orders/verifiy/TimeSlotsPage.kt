package ru.pridanor.core.data.model.responses.orders.verifiy

import android.os.Parcelable
import jsonannotation.AdapterGenerator
import jsonannotation.ApiName
import kotlinx.parcelize.Parcelize

@AdapterGenerator(generateAdapter = true)
@Parcelize
data class TimeSlotsPage(
    @ApiName(name = "slots") val slots: List<TimeSlot>,
    @ApiName(name = "display_name") val name: String,
    @ApiName(name = "key") val key: String
) : Parcelable {
    /**
     * True only for the exact, case-sensitive key "today"; the display name is never checked.
     */
    val isToday: Boolean get() = key == "today"

    companion object
}
