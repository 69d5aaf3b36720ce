/*
 * Carries payment and order details between Android components as a Parcelable, with every field
 * nullable and defaulting to null. writeToParcel and CREATOR.createFromParcel must handle the
 * fields in the same sequence. Most nullable values are preceded by an int presence flag, 0 for
 * null and 1 for present. The strings and the price rely on the Parcel's own null handling
 * instead.
 */
package ru.pridanor.core.data.model.dto

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import java.math.BigDecimal

import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentResponseBody

data class DalneLixInfo(
	private val url: String? = null,
	private val requestBody: PaymentResponseBody? = null,
	private val personsCount: Int? = null,
	private val orderHasComment: Boolean? = null,
	private val placeName: String? = null,
	private val placeId: String? = null,
	private val orderItemsCount: Int? = null,
	private val orderPrice: BigDecimal? = null,
	private val orderType: OrderType? = null,
	private val orderId: String? = null,
	private val payOrderId: String? = null,
	private val isUseCustomPaymentForm: Boolean? = null
) : Parcelable {

	fun getOrderHasComment(): Boolean? = orderHasComment

	fun getOrderId(): String? = orderId

	fun getOrderItemsCount(): Int? = orderItemsCount

	fun getOrderPrice(): BigDecimal? = orderPrice

	fun getOrderType(): OrderType? = orderType

	fun getPayOrderId(): String? = payOrderId

	fun getPersonsCount(): Int? = personsCount

	fun getPlaceId(): String? = placeId

	fun getPlaceName(): String? = placeName

	fun getRequestBody(): PaymentResponseBody? = requestBody

	fun getUrl(): String? = url

	companion object CREATOR : Parcelable.Creator<DalneLixInfo> {
		override fun createFromParcel(parcel: Parcel): DalneLixInfo {
			// Each flag read takes one int, so a flag check and its value read must stay paired;
			// for example, a personsCount of 3 takes two ints, 1 then 3.
			return DalneLixInfo(
				parcel.readString(),
				if (parcel.readInt() == 0) null else PaymentResponseBody.CREATOR.createFromParcel(parcel),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readSerializable() as BigDecimal?,
				if (parcel.readInt() == 0) null else parcelableCreator<OrderType>().createFromParcel(parcel),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<DalneLixInfo?> {
			return arrayOfNulls(size)
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	/**
	 * Strings are written without a flag because writeString accepts null and readString returns
	 * it.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(url)
		if (requestBody == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			requestBody.writeToParcel(parcel, flags)
		}
		if (personsCount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(personsCount)
		}
		if (orderHasComment == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (orderHasComment) 1 else 0)
		}
		parcel.writeString(placeName)
		parcel.writeString(placeId)
		if (orderItemsCount == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(orderItemsCount)
		}
		// The BigDecimal is written through Java serialization rather than as a flagged value.
		parcel.writeSerializable(orderPrice)
		if (orderType == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			orderType.writeToParcel(parcel, flags)
		}
		parcel.writeString(orderId)
		parcel.writeString(payOrderId)
		// This uses the same flag-then-int scheme as orderHasComment.
		if (isUseCustomPaymentForm == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(if (isUseCustomPaymentForm) 1 else 0)
		}
	}

}
