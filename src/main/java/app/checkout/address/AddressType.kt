/*
 * Address kinds mapped to the JSON names street, house and other.
 */
package app.checkout.address

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class AddressType {
    @Json(name = "street")
    STREET,
    @Json(name = "house")
    HOUSE,
    @Json(name = "other")
    OTHER
}
