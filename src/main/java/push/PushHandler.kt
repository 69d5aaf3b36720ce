/*
 * Contract for one link of a push chain: linking, processing provider data, and checking whether a
 * data map is accepted.
 */
package push

import app.mobile.MobileServiceType
import app.push.PushProviderData

interface PushHandler {
    fun setNextHandler(handler: PushHandler)
    fun handlePush(pushProviderData: PushProviderData, serviceType: MobileServiceType)
    fun tryHandle(data: Map<String, String>): Boolean
}
