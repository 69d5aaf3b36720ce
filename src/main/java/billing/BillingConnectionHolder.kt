/*
 * Keeps the billing client, a main-looper Handler and an insertion-ordered listener set together.
 */
package billing

import android.os.Handler
import android.os.Looper
import com.android.billingclient.api.BillingClient

internal class BillingConnectionHolder internal constructor(
    private val billingClient: BillingClient,
    private val mainHandler: Handler = Handler(Looper.getMainLooper()),
) {

    private val listeners: MutableSet<Any> = LinkedHashSet()
}
