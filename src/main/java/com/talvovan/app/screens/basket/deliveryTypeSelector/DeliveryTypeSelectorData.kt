/*
 * Carries the delivery options for the selector dialog across a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: the count of allowed types, then each
 * type's enum name, then the flag as 1 or 0, then the selected type's name, and last the price as
 * a Serializable.
 */
package com.talvovan.app.screens.basket.deliveryTypeSelector

import android.os.Parcel
import android.os.Parcelable
import app.basket2.DeliveryType
import java.math.BigDecimal

data class DeliveryTypeSelectorData(
	val allowedDelivery: List<DeliveryType>,
	val isTalvovanDelivery: Boolean,
	val selectedDelivery: DeliveryType,
	val deliveryPrice: BigDecimal,
) : Parcelable {
	override fun describeContents() = 0
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeInt(allowedDelivery.size)
		allowedDelivery.forEach { parcel.writeString(it.name) }
		parcel.writeInt(if (isTalvovanDelivery) 1 else 0)
		parcel.writeString(selectedDelivery.name)
		parcel.writeSerializable(deliveryPrice)
	}

	object Creator : Parcelable.Creator<DeliveryTypeSelectorData> {
		override fun createFromParcel(parcel: Parcel): DeliveryTypeSelectorData {
			// With two allowed types the writer put 2 followed by two names, so this reads 2 and
			// loops twice; an empty list writes 0 and the loop is skipped.
			val size = parcel.readInt()
			val delivery = ArrayList<DeliveryType>(size)
			repeat(size) {
				// valueOf throws if a written name is not a DeliveryType constant, and !! throws
				// on a null string.
				delivery += DeliveryType.valueOf(parcel.readString()!!)
			}
			val isBronibyDelivery = parcel.readInt() != 0
			val selectedDelivery = DeliveryType.valueOf(parcel.readString()!!)
			val deliveryPrice = parcel.readSerializable() as BigDecimal
			return DeliveryTypeSelectorData(
				delivery,
				isBronibyDelivery,
				selectedDelivery,
				deliveryPrice,
			)
		}

		override fun newArray(size: Int) = arrayOfNulls<DeliveryTypeSelectorData?>(size)
	}

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<DeliveryTypeSelectorData> = Creator
	}
}
