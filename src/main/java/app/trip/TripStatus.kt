/*
 * Lists trip statuses with their JSON names; WARN_ACTIVE is written as warn_active.
 */
package app.trip

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TripStatus {
    @Json(name = "pending")
    PENDING,
    @Json(name = "active")
    ACTIVE,
    @Json(name = "warn_active")
    WARN_ACTIVE,
    @Json(name = "complete")
    COMPLETE
}
