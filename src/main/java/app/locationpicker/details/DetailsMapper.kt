/*
 * Maps a details screen state onto a DeliveryDescription, copying comment, flat, entrance, floor
 * and code values one to one.
 */
package app.locationpicker.details

import app.delivery.DeliveryDescription
import com.talvovan.locationpicker.screen.details.DetailsScreenState

fun DetailsScreenState.toPlace() = DeliveryDescription(
        deliveryDescription = getCommentDetails(),
        apartment = getFlatDetails(),
        entrance = getEntranceDetails(),
        floor = getFloorDetails(),
        code = getCodeDetails()
)
