/*
 * Holds the delivery addresses and user comment needed to repeat a transfer, and carries them
 * across a Parcel. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them: the destination, then the optional origin, then the comment. The equals and
 * hashCode methods compare all three fields.
 */
package ru.pridanor.core.data.createtransferrepository.model

import android.os.Parcel
import android.os.Parcelable

import ru.pridanor.core.data.model.responses.orders.Delivery

class TransferRepeatInfo(
	private val addressTo: Delivery,
	private val addressFrom: Delivery?,
	private val userComment: String?
) : Parcelable {

	/**
	 * The destination must be present, because addressTo is non-null and a null read here throws.
	 */
	constructor(parcel: Parcel) : this(
		parcel.readParcelable(Delivery::class.java.classLoader)!!,
		parcel.readParcelable(Delivery::class.java.classLoader),
		parcel.readString()
	)

	fun getAddressFrom(): Delivery? = addressFrom
	fun getAddressTo(): Delivery = addressTo
	fun getUserComment(): String? = userComment

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TransferRepeatInfo) return false

		if (addressTo != other.addressTo) return false
		if (addressFrom != other.addressFrom) return false
		if (userComment != other.userComment) return false

		return true
	}

	/**
	 * A null origin or comment adds 0, which matches equals, where two nulls count as equal.
	 */
	override fun hashCode(): Int {
		var result = addressTo.hashCode()
		result = 31 * result + (addressFrom?.hashCode() ?: 0)
		result = 31 * result + (userComment?.hashCode() ?: 0)
		return result
	}

	override fun toString(): String {
		return "TransferRepeatInfo(addressTo=$addressTo, addressFrom=$addressFrom, userComment=$userComment)"
	}

	/**
	 * Any change to this order needs the same change in the parcel constructor.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeParcelable(addressTo, flags)
		parcel.writeParcelable(addressFrom, flags)
		parcel.writeString(userComment)
	}

	companion object CREATOR : Parcelable.Creator<TransferRepeatInfo> {
		override fun createFromParcel(parcel: Parcel): TransferRepeatInfo {
			return TransferRepeatInfo(parcel)
		}

		override fun newArray(size: Int): Array<TransferRepeatInfo?> {
			return arrayOfNulls(size)
		}
	}
}
