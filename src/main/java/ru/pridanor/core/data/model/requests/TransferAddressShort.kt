/*
 * Parcelable address payload that either names a saved address by id or carries raw coordinates;
 * phone and delivery comment stay mutable.
 */
package ru.pridanor.core.data.model.requests

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json
import kotlinx.parcelize.Parcelize
import ru.pridanor.core.data.model.responses.orders.Delivery

@JsonClass(generateAdapter = true)
@Parcelize
data class TransferAddressShort(
    @Json(name = "user_address_id")
    val addressId: String?,
    var phone: String?,
    @Json(name = "delivery_comment")
    var deliveryComment: String?,
    val latitude: Double? = null,
    val longitude: Double? = null
) : Parcelable {

    /**
     * Copies the id, the comment and, unless usePhone is false, the phone from a Delivery; the
     * coordinates stay null.
     */
    constructor(
        delivery: Delivery,
        usePhone: Boolean = true
    ) : this(
        addressId = delivery.id,
        phone = if (usePhone) delivery.phone else null,
        deliveryComment = delivery.deliveryComment
    )

    /**
     * Coordinate-only form: no saved address id or comment is sent.
     */
    constructor(
        latitude: Double,
        longitude: Double,
        phone: String? = null
    ) : this(
        addressId = null,
        phone = phone,
        deliveryComment = null,
        latitude = latitude,
        longitude = longitude
    )
}
