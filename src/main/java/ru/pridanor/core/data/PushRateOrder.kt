/*
 * Wraps one OrderInfo so it can travel as its own Parcelable type, reusing OrderInfo's parcel
 * encoding unchanged in both directions.
 */
package ru.pridanor.core.data

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import ru.pridanor.core.data.model.responses.orders.OrderInfo

data class PushRateOrder(val orderInfo: OrderInfo) : Parcelable {

	companion object CREATOR : Parcelable.Creator<PushRateOrder> {
		override fun createFromParcel(parcel: Parcel): PushRateOrder {
			// No marker comes before the data, so the parcel must hold exactly what
			// OrderInfo.writeToParcel wrote.
			return PushRateOrder(parcelableCreator<OrderInfo>().createFromParcel(parcel))
		}

		override fun newArray(size: Int): Array<PushRateOrder?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		orderInfo.writeToParcel(parcel, flags)
	}
}
