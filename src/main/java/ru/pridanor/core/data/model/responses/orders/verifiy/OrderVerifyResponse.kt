package ru.pridanor.core.data.model.responses.orders.verifiy

import lm.AdapterGenerator
import lm.ApiName

/**
 * The data envelope is required, and parsing fails if it is absent or null.
 */
@AdapterGenerator(generateAdapter = true)
data class OrderVerifyResponse(
    @ApiName(name = "data") val orderVerifyList: OrderVerifyList
)
