/*
 * Lists the destinations a deep link can lead to, as parcelable values that can travel in an
 * Intent or Bundle; targets that carry no data are singletons.
 */
package com.talvovan.app.deeplink

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.order.model.OrderStatus

sealed class DeepLinkAction : Parcelable {

    @Parcelize
    class OpenInAppUrl(val url: String) : DeepLinkAction()

    @Parcelize
    class OpenBrowserUrl(val url: String) : DeepLinkAction()

    /**
     * Carries the order's status along with its ID.
     */
    @Parcelize
    class OpenOrder(
        val orderId: String,
        val orderState: OrderStatus,
    ) : DeepLinkAction()

    @Parcelize
    object Basket : DeepLinkAction()

    @Parcelize
    object OpenInviteFriendDialog : DeepLinkAction()

    @Parcelize
    object OpenEnterEmailDialog : DeepLinkAction()

    @Parcelize
    object OpenDeleteAccountDialog : DeepLinkAction()
}
