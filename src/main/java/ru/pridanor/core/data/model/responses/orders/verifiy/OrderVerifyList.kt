/*
 * Holds the delivery, takeaway and dine-in verification results, which must all be present and
 * non-null in JSON, plus a widgets list that may be absent or null.
 */
package ru.pridanor.core.data.model.responses.orders.verifiy

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import ru.pridanor.core.data.model.responses.ResultResponse

@JsonClass(generateAdapter = true)
data class OrderVerifyList(
    @Json(name = "delivery")    val deliveryOrderVerify: ResultResponse<Verify>,
    @Json(name = "takeaway")    val takeawayOrderVerify: ResultResponse<Verify>,
    @Json(name = "dine-in")     val dineInOrderVerify: ResultResponse<Verify>,
    @Json(name = "widgets")     val widgets: List<Widget>?,
)
