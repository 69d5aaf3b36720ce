/*
 * Holds the text for a delivery option, the optional takeaway tab contents and a starting
 * selection flag.
 */
package app.checkout.ui

data class DeliveryChooserInfo(
        val deliveryInfo: String?,
        val takeawayInfo: TabInfo?,
        val initialDeliveryType: Boolean
) {

    data class TabInfo(
            val tabTitle: String,
            val title: CharSequence,
            val desc: CharSequence
    )
}
