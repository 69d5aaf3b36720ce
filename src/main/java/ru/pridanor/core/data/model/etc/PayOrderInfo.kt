/*
 * Bundles what is needed to pay for an order, such as allowed payment types, BigDecimal prices,
 * order type, visit date, delivery address and payment-gateway settings, so it can pass between
 * Android components as a Parcelable. writeToParcel and PayOrderInfoCreator.createFromParcel must
 * handle the fields in the same order with the same encoding. The nullable list and the nullable
 * Boolean each carry an int presence flag, BigDecimals go through Java serialization, and nested
 * OrderType, PaymentType and TransferAddressShort values write themselves inline.
 */
package ru.pridanor.core.data.model.etc

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable
import java.math.BigDecimal
import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

data class PayOrderInfo(
    val allowedPaymentTypes: ArrayList<PaymentType>?,
    val placeId: String,
    val orderPrice: BigDecimal,
    val deliveryPrice: BigDecimal,
    val finalPrice: BigDecimal,
    val discount: BigDecimal,
    val promoCode: String?,
    val isDeliveryAlwaysPaid: Boolean,
    val orderType: OrderType,
    val visitDate: String,
    val orderDeliveryFreePrice: BigDecimal,
    val userComment: String,
    val deliveryTo: TransferAddressShort,
    val paymentGateway: String?,
    val samsungPayServiceId: String?,
    val isSupportCustomPayForm: Boolean?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayOrderInfo> = PayOrderInfoCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A null list writes only 0. Otherwise it writes 1, the count and each PaymentType inline,
        // so two types give 1, 2 and then both item payloads.
        if (allowedPaymentTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(allowedPaymentTypes.size)
            for (item in allowedPaymentTypes) {
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeString(placeId)
        // Each BigDecimal is written as a Serializable and cast back by the reader, so the four
        // price fields must keep this sequence.
        dest.writeSerializable(orderPrice)
        dest.writeSerializable(deliveryPrice)
        dest.writeSerializable(finalPrice)
        dest.writeSerializable(discount)
        dest.writeString(promoCode)
        dest.writeInt(if (isDeliveryAlwaysPaid) 1 else 0)
        // Nested values carry no type header, so the reader must use the matching OrderType
        // creator at this exact position.
        orderType.writeToParcel(dest, flags)
        dest.writeString(visitDate)
        dest.writeSerializable(orderDeliveryFreePrice)
        dest.writeString(userComment)
        deliveryTo.writeToParcel(dest, flags)
        dest.writeString(paymentGateway)
        dest.writeString(samsungPayServiceId)
        // The nullable Boolean uses up to two ints: null gives 0, true gives 1 then 1, and false
        // gives 1 then 0.
        if (isSupportCustomPayForm == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isSupportCustomPayForm) 1 else 0)
        }
    }

    class PayOrderInfoCreator : Parcelable.Creator<PayOrderInfo> {
        override fun createFromParcel(parcel: Parcel): PayOrderInfo {
            // Arguments are read positionally in writeToParcel order. The !! reads for placeId,
            // visitDate and userComment throw NullPointerException if a null string is found
            // there.
            return PayOrderInfo(
                // presence flag, then the list size
                parcel.readInt().takeIf { it != 0 }
                    ?.let { IntArray(parcel.readInt()).map { PaymentType.CREATOR.createFromParcel(parcel) } }?.toCollection(
                        ArrayList()
                    ),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readSerializable() as BigDecimal,
                parcel.readString(),
                parcel.readInt() != 0,
                parcelableCreator<OrderType>().createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readSerializable() as BigDecimal,
                parcel.readString()!!,
                parcelableCreator<TransferAddressShort>().createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PayOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
