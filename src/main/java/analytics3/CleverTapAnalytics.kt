/*
 * Sends analytics events to a supplied CleverTapAPI instance by the event's Labeled subtype.
 * TitledItem pushes a named event with the data, IconItem pushes a charged event built from the
 * purchase data, ValueItem logs the user in through a profile map, and CodedItem is ignored.
 * Device network info reporting is switched on in init. The Identity key written by
 * pushUserProfile is the same key hasIdentity reads.
 */
package analytics3

import analytics.AnalyticsData
import app.analytics.ext.getAnalyticsUser
import app.analytics.ext.getPurchaseData
import app.analytics9.PurchaseData
import app.common.Labeled
import app.events3.EventDispatcher
import app.ui.insets.mapOfNotNull as mapOfPairs
import com.clevertap.android.sdk.CleverTapAPI
import logging.BaseEventLogger
import ru.pridanor.core.data.model.responses.auth.User

class CleverTapAnalytics(
    private val cleverTapInstance: CleverTapAPI,
    logger: EventDispatcher
) : BaseEventLogger(logger) {
    private val name = "CleverTap"
    
    override val tag: String
        get() = name
    
    init {
        cleverTapInstance.enableDeviceNetworkInfoReporting(true)
    }
    
    /**
     * True when getProperty("Identity") returns non-null; the key matches the one pushUserProfile sets.
     */
    private fun hasIdentity(): Boolean = cleverTapInstance.getProperty("Identity") != null
    

    private fun pushPurchase(purchaseData: PurchaseData) {
        val purchase = hashMapOf<String, Any>(
            "paymentType" to purchaseData.paymentType,
            "orderItemsCount" to purchaseData.itemsCount,
            "orderPrice" to purchaseData.price,
            "placeID" to purchaseData.placeId,
            "placeName" to purchaseData.placeName,
            "orderHasComment" to purchaseData.orderHasComment,
            "deliveryType" to purchaseData.orderType,
            "orderPersonsCount" to purchaseData.orderPersonsCount
        )
        // Each entry of items becomes one line map. The key gives the name, dish id, group name
        // and price as text, and the value gives the quantity.
        val items = purchaseData.items.mapTo(mutableListOf()){
            hashMapOf<String, Any>(
                "itemName" to it.key.name,
                "itemID" to it.key.dishId,
                "itemCategory" to it.key.group.name,
                "itemPrice" to it.key.price.toString(),
                "quantity" to it.value
            )
        }
        // pushChargedEvent takes an ArrayList, so the line list is copied through toArrayList.
        cleverTapInstance.pushChargedEvent(purchase, items.toArrayList())
    }
    
    private fun <T> List<T>.toArrayList(): ArrayList<T> {
        return ArrayList(this)
    }
    
    private fun pushUserProfile(user: User) {
        val profile = mapOfPairs(
            "Name" to user.name,
            "Identity" to user.id,
            "Email" to user.email
        )
        cleverTapInstance.onUserLogin(profile)
    }
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
        when (event) {
            is Labeled.TitledItem -> {
                cleverTapInstance.pushEvent(event.label, data)
            }
            is Labeled.IconItem -> {
                pushPurchase(data.getPurchaseData())
            }
            is Labeled.CodedItem -> {
            }
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()
                // Returns early only when the user is anonymous and no Identity is stored.
                // Otherwise the profile is pushed, including for an anonymous user after an
                // earlier login has stored an Identity.
                if (analyticsUser.isAnonymous && !hasIdentity()) {
                    return
                }
                pushUserProfile(analyticsUser.user)
            }
        }
    }
    
    companion object Factory
}
