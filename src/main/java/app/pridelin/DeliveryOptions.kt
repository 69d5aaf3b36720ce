package app.pridelin

import app.checkout.ui.DeliveryChooserInfo

/**
 * The delivery and takeaway tabs of a place.
 */
data class DeliveryOptions(val info: DeliveryChooserInfo)

typealias DeliveryItemData = DeliveryOptions
