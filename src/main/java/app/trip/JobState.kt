/*
 * Maps job states to the lowercase strings used in JSON through Moshi's Json names.
 */
package app.trip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter  = false)
enum class JobState {
    @Json(name = "finished")
    FINISHED,
    @Json(name = "inprogress")
    IN_PROGRESS,
    @Json(name = "canceled")
    CANCELED
}
