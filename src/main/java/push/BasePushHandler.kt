/*
 * Base link of a push-handler chain, where each handler keeps at most one next handler. handlePush
 * runs this handler's process and then forwards the same data down the chain. tryHandle stops at
 * the first handler whose canHandle accepts the map.
 */
package push

import app.mobile.MobileServiceType
import app.push.PushProviderData

abstract class BasePushHandler : PushHandler {
    private var nextHandler: PushHandler? = null

    override fun setNextHandler(handler: PushHandler) {
        nextHandler = handler
    }

    abstract fun canHandle(data: Map<String, String>): Boolean
    abstract fun process(pushProviderData: PushProviderData, serviceType: MobileServiceType)

    /**
     * Every handler in the chain runs process, in chain order, whatever canHandle would return.
     */
    override fun handlePush(pushProviderData: PushProviderData, serviceType: MobileServiceType) {
        process(pushProviderData, serviceType)
        nextHandler?.handlePush(pushProviderData, serviceType)
    }

    /**
     * Only checks for acceptance and processes nothing; the last handler with no next returns
     * false.
     */
    override fun tryHandle(data: Map<String, String>): Boolean {
        return if (canHandle(data)) {
            true
        } else {
            nextHandler?.tryHandle(data) ?: false
        }
    }
}
