/*
 * Turns an address-like record into one line of text. Each public formatter maps its source's
 * fields onto a shared format step. That step drops blank parts, wraps entrance, code, flat and
 * floor in the caller's string templates, and joins the results with the separator. The order is
 * fixed: entrance, code, flat, floor, comment.
 */
package app.payment

import androidx.annotation.StringRes
import checkout.UserAddress
import app.delivery.DeliveryDescription
import app.resources.AppResources
import ru.pridanor.core.data.model.responses.orders.Delivery

class AddressFormatter(private val appResources: AppResources) {

    /**
     * A resource id of 0 means the value is used bare instead of going through a template.
     */
    data class AddressResources(
        @StringRes val entranceResource: Int = 0,
        @StringRes val floorResource: Int = 0,
        @StringRes val flatResource: Int = 0,
        @StringRes val codeResource: Int = 0,
        val separator: String = ", ",
    )

    private fun format(
        entrance: String?,
        code: String?,
        flat: String?,
        floor: String?,
        comment: String?,
        settings: AddressResources,
    ): String {
        val values = listOf(
            entrance to settings.entranceResource,
            code to settings.codeResource,
            flat to settings.flatResource,
            floor to settings.floorResource,
            comment to 0,
        )
        /**
         * Null and empty values are dropped, and the comment never gets a template. Example:
         * entrance "2", code null, flat "15", floor "", comment "left door", all ids 0 and the
         * default separator give "2, 15, left door".
         */
        return values
            .filter { !it.first.isNullOrEmpty() }
            .map { (value, resId) ->
                resId.takeIf { it != 0 }?.let { appResources.getString(it, value!!) } ?: value!!
            }
            .joinToString(separator = settings.separator)
    }
    /**
     * Passes null for the code, so a code never appears here.
     */
    fun formatUserAddress(userAddress: UserAddress, settings: AddressResources): String {
        return format(
            userAddress.entrance,
            null,
            userAddress.apartment,
            userAddress.floor,
            userAddress.description,
            settings,
        )
    }
    fun formatDeliveryDescription(deliveryDescription: DeliveryDescription, settings: AddressResources): String {
        return format(
            deliveryDescription.entrance,
            deliveryDescription.code,
            deliveryDescription.apartment,
            deliveryDescription.floor,
            deliveryDescription.deliveryDescription,
            settings,
        )
    }
    /**
     * A null delivery makes every part null, so the result is an empty string.
     */
    fun formatDelivery(delivery: Delivery?, settings: AddressResources): String {
        return format(
            delivery?.entrance,
            delivery?.accessCodeEntrance,
            delivery?.flat,
            delivery?.floor,
            delivery?.deliveryComment,
            settings,
        )
    }

}
