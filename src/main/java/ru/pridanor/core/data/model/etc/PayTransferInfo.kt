/*
 * Holds the prices, addresses and payment options for a courier transfer checkout, converts them
 * into a PayOrderInfo for the payment flow, and moves them between Android components through a
 * hand-written Parcelable implementation. writeToParcel and the private creator must stay in
 * lockstep: every field is written and read in the same order. A 0/1 int flag goes before each
 * nullable value that the Parcel calls do not encode as null themselves. Adding or reordering a
 * field means changing both sides the same way.
 */
package ru.pridanor.core.data.model.etc

import android.os.Parcel
import kotlinx.parcelize.parcelableCreator
import android.os.Parcelable

import java.math.BigDecimal

import ru.pridanor.core.data.model.requests.TransferAddressShort
import ru.pridanor.core.data.model.responses.orders.OrderType
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType

data class PayTransferInfo(
    val allowedPaymentTypes: ArrayList<PaymentType>?,
    val placeId: String?,
    val finalPrice: BigDecimal,
    val deliveryPrice: BigDecimal,
    val orderPrice: BigDecimal,
    val discount: BigDecimal,
    val promoCode: String?,
    val isDeliveryAlwaysPaid: Boolean,
    val visitDate: String,
    val orderDeliveryFreePrice: BigDecimal,
    var instructions: ArrayList<String> = arrayListOf(),
    val deliveryFrom: TransferAddressShort? = null,
    val deliveryTo: TransferAddressShort,
    var userComment: String = "",
    val serviceText: String = "",
    val paymentGateway: String? = null,
    val samsungPayServiceId: String? = null,
    val isSupportCustomPayForm: Boolean? = null,
) : Parcelable {

    /**
     * Builds the order info with the order type fixed to COURIER and a null placeId turned into an
     * empty string. instructions, deliveryFrom and serviceText are not passed on.
     */
    fun toPayOrderInfo(): PayOrderInfo {
        // Arguments are positional, so their order must match PayOrderInfo's parameter list rather
        // than the field order here.
        return PayOrderInfo(
            allowedPaymentTypes,
            placeId ?: "",
            orderPrice,
            deliveryPrice,
            finalPrice,
            discount,
            promoCode,
            isDeliveryAlwaysPaid,
            OrderType.COURIER,
            visitDate,
            orderDeliveryFreePrice,
            userComment,
            deliveryTo,
            paymentGateway,
            samsungPayServiceId,
            isSupportCustomPayForm,
        )
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The list is encoded as a presence flag, then a count, then each element. For example,
        // two payment types give 1, 2, element, element, while null gives a single 0.
        if (allowedPaymentTypes == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(allowedPaymentTypes.size)
            allowedPaymentTypes.forEach {
                it.writeToParcel(parcel, flags)
            }
        }

        parcel.writeString(placeId)
        // BigDecimal values go through Java serialization and are read back with readSerializable
        // and a cast.
        parcel.writeSerializable(finalPrice)
        parcel.writeSerializable(deliveryPrice)
        parcel.writeSerializable(orderPrice)
        parcel.writeSerializable(discount)
        parcel.writeString(promoCode)
        // The Boolean is stored as an int because the reader treats any nonzero value as true.
        parcel.writeInt(if (isDeliveryAlwaysPaid) 1 else 0)
        parcel.writeString(visitDate)
        parcel.writeSerializable(orderDeliveryFreePrice)
        parcel.writeStringList(instructions)
        if (deliveryFrom == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            deliveryFrom.writeToParcel(parcel, flags)
        }
        // deliveryTo is non-null, so it is written with no presence flag.
        deliveryTo.writeToParcel(parcel, flags)
        parcel.writeString(userComment)
        parcel.writeString(serviceText)
        parcel.writeString(paymentGateway)
        parcel.writeString(samsungPayServiceId)
        // A present nullable Boolean takes two ints, flag 1 and then 1 or 0, while null takes a
        // single 0.
        if (isSupportCustomPayForm == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if(isSupportCustomPayForm) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayTransferInfo> = PayTransferInfoCreator()
    }

    private class PayTransferInfoCreator : Parcelable.Creator<PayTransferInfo> {
        override fun createFromParcel(source: Parcel): PayTransferInfo {
            // Reads mirror writeToParcel step by step. Any mismatch shifts every later read, which
            // shows up as wrong values, failed casts or exceptions.
            val allowedPaymentTypes = if (source.readInt() == 0) {
                null
            } else {
                val size = source.readInt()
                val list = ArrayList<PaymentType>(size)
                for (i in 0 until size) {
                    list.add(PaymentType.CREATOR.createFromParcel(source))
                }
                list
            }
            val placeId = source.readString()
            val finalPrice = source.readSerializable() as BigDecimal
            val deliveryPrice = source.readSerializable() as BigDecimal
            val orderPrice = source.readSerializable() as BigDecimal
            val discount = source.readSerializable() as BigDecimal
            val promoCode = source.readString()
            val isDeliveryAlwaysPaid = source.readInt() != 0
            // The !! reads match fields written from non-null properties. A null here means the
            // parcel does not follow this layout, and a NullPointerException is thrown.
            val visitDate = source.readString()!!
            val orderDeliveryFreePrice = source.readSerializable() as BigDecimal
            val instructions = source.createStringArrayList()!!
            val deliveryFrom = if (source.readInt() == 0) {
                null
            } else {
                // parcelableCreator looks up TransferAddressShort's own CREATOR, matching the
                // writeToParcel call used on the write side.
                parcelableCreator<TransferAddressShort>().createFromParcel(source)
            }
            val deliveryTo = parcelableCreator<TransferAddressShort>().createFromParcel(source)
            val userComment = source.readString()!!
            val serviceText = source.readString()!!
            val paymentGateway = source.readString()
            val samsungPayServiceId = source.readString()
            val isSupportCustomPayForm = if (source.readInt() != 0) {
                source.readInt() != 0
            } else null
            return PayTransferInfo(
                allowedPaymentTypes,
                placeId,
                finalPrice,
                deliveryPrice,
                orderPrice,
                discount,
                promoCode,
                isDeliveryAlwaysPaid,
                visitDate,
                orderDeliveryFreePrice,
                instructions,
                deliveryFrom,
                deliveryTo,
                userComment,
                serviceText,
                paymentGateway,
                samsungPayServiceId,
                isSupportCustomPayForm,
            )
        }

        /**
         * Required by Parcelable.Creator. It returns a null-filled array of the requested size.
         */
        override fun newArray(size: Int): Array<PayTransferInfo?> {
            return arrayOfNulls(size)
        }
    }
}
