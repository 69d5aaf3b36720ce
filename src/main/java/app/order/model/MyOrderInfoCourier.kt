/*
 * The courier on an order: id and name, an optional avatar, a transport type and an optional
 * location.
 */
package app.order.model

import ru.pridanor.core.data.model.responses.ImagesResponse

data class MyOrderInfoCourier(
    val id: String,
    val name: String,
    val avatar: ImagesResponse?,
    val courierType: CourierType,
    val location: MyOrderInfoCourierLocation?
)
