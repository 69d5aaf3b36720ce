/*
 * Carries the three nullable strings of a payment response body, read from the JSON keys MD, PaReq
 * and TermUrl, and lets the object pass through an Android Parcel. writeToParcel and the creator
 * must handle the fields in the same order, because a Parcel stores values by position, not by
 * name.
 */
package ru.pridanor.core.data.model.responses.orders.neworder

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaymentResponseBody(
    @Json(name = "MD")
    val md: String?,
    @Json(name = "PaReq")
    val paReq: String?,
    @Json(name = "TermUrl")
    val termUrl: String?,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) = with(parcel) {
        // Any reordering here must also be made in createFromParcel; otherwise the values come
        // back in the wrong fields, for example md holding paReq.
        writeString(md)
        writeString(paReq)
        writeString(termUrl)
    }

    class PaymentResponseBodyCreator : Parcelable.Creator<PaymentResponseBody> {
        override fun createFromParcel(parcel: Parcel): PaymentResponseBody =
            with(parcel) {
                PaymentResponseBody(
                    readString(),
                    readString(),
                    readString(),
                )
            }

        override fun newArray(size: Int): Array<PaymentResponseBody?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentResponseBody> = PaymentResponseBodyCreator()
    }
}
