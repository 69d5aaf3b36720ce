/*
 * Turns a subtotal response into a SubtotalInfo by copying emoji, header and description in that
 * order. The public method only delegates to the private one.
 */
package app.order2

import checkout.SubtotalInfo
import ru.pridanor.core.data.model.responses.orders.verifiy.SubtotalInfoResponse

object SubtotalMapper {
    fun toSubtotalInfo(response: SubtotalInfoResponse): SubtotalInfo {
        return mapSubtotalInfo(response)
    }

    private fun mapSubtotalInfo(response: SubtotalInfoResponse): SubtotalInfo {
        return SubtotalInfo(
            response.emoji,
            response.header,
            response.description
        )
    }
}
