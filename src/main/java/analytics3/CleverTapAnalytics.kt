package analytics3

import analytics.AnalyticsData
import app.analytics.ext.getAnalyticsUser
import app.analytics.ext.getPurchaseData
import app.analytics9.PurchaseData
import app.common.Labeled
import app.events3.EventDispatcher
import app.ui.insets.mapOfPairs
import com.clevertap.android.sdk.h_2
import logging.BaseEventLogger
import ru.pridanor.core.data.model.responses.auth.User

class CleverTapAnalytics(
    private val cleverTapInstance: h_2,
    logger: EventDispatcher
) : BaseEventLogger(logger) {
    private val name = "CleverTap"
    
    override val tag: String
        get() = name
    
    init {
        cleverTapInstance.p(true)
    }
    
    /**
     * True when I("Identity") returns non-null; the key matches the one pushUserProfile sets.
     */
    private fun hasIdentity(): Boolean = cleverTapInstance.I("Identity") != null
    

    private fun pushPurchase(purchaseData: PurchaseData) {
        val purchase = hashMapOf(
            "paymentType" to purchaseData.paymentType,
            "orderItemsCount" to purchaseData.itemsCount,
            "orderPrice" to purchaseData.price,
            "placeID" to purchaseData.placeId,
            "placeName" to purchaseData.placeName,
            "orderHasComment" to purchaseData.orderHasComment,
            "deliveryType" to purchaseData.orderType,
            "orderPersonsCount" to purchaseData.orderPersonsCount
        )
        // One map per item, with the item's quantity as the map value; itemPrice is sent as a
        // string while orderPrice keeps its numeric type.
        val items = purchaseData.items.mapTo(mutableListOf()){
            hashMapOf(
                "itemName" to it.key.name,
                "itemID" to it.key.dishId,
                "itemCategory" to it.key.group.d(),
                "itemPrice" to it.key.price.toString(),
                "quantity" to it.value
            )
        }
        cleverTapInstance.b0(purchase, items.toArrayList())
    }
    
    /**
     * Always returns a new list, even when the receiver is already an ArrayList.
     */
    private fun <T> List<T>.toArrayList(): ArrayList<T> {
        return ArrayList(this)
    }
    
    private fun pushUserProfile(user: User) {
        // Identity uses the same key that hasIdentity reads.
        val profile = mapOfPairs(
            "Name" to user.userName,
            "Identity" to user.id,
            "Email" to user.email
        )
        cleverTapInstance.Y(profile)
    }
    
    override fun onEvent(event: Labeled, data: AnalyticsData) {
        when (event) {
            is Labeled.TitledItem -> {
                // Titled events pass data unchanged as the event properties.
                cleverTapInstance.d0(event.label, data)
            }
            is Labeled.IconItem -> {
                pushPurchase(data.getPurchaseData())
            }
            is Labeled.CodedItem -> {
            }
            is Labeled.ValueItem -> {
                val analyticsUser = data.getAnalyticsUser()
                // Anonymous users are skipped only when no Identity is set yet; otherwise their
                // profile is still pushed, with their own id as Identity.
                if (analyticsUser.isAnonymous && !hasIdentity()) {
                    return
                }
                pushUserProfile(analyticsUser.user)
            }
        }
    }
    
    companion object Factory
}
