/*
 * Either no delivery is chosen, or one chosen Delivery is carried.
 */
package app.delivery5

import ru.pridanor.core.data.model.responses.orders.Delivery

sealed class DeliveryState {
	object NoDelivery : DeliveryState()

	class DeliverySelected(
		val delivery: Delivery
	) : DeliveryState()
}
