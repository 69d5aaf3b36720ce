package ru.pridanor.core.data.model.responses.orders.my

import app.trip.TripStatus
import lm.b_2
import lm.c_2

/**
 * Only description may be null; title and state are required.
 */
@c_2(generateAdapter = true)
data class MyOrderInfoProgressBarStepResponse(
    @b_2(name = "title") val title: String,
    @b_2(name = "description") val description: String?,
    @b_2(name = "state") val state: TripStatus,
)
