package ru.pridanor.core.data.model.responses.orders.verifiy

import lm.AdapterGenerator
import lm.ApiName
import ru.pridanor.core.data.model.responses.ResultResponse

/**
 * Only the three order-type results are required; widgets may be null or left out of the JSON.
 */
@AdapterGenerator(generateAdapter = true)
data class OrderVerifyList(
    @ApiName(name = "delivery")    val deliveryOrderVerify: ResultResponse<Verify>,
    @ApiName(name = "takeaway")    val takeawayOrderVerify: ResultResponse<Verify>,
    @ApiName(name = "dine-in")     val dineInOrderVerify: ResultResponse<Verify>,
    @ApiName(name = "widgets")     val widgets: List<Widget>?,
)
