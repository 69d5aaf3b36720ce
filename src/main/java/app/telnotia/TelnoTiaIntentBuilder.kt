/*
 * Builds the payment launch intent. newBuilder wraps the intent from PayActivityLauncher, and
 * setOrderDetails must be called before build. build then adds task flags and the order details to
 * that same intent and returns it.
 */
package app.telnotia

import android.content.Context
import android.content.Intent
import app.pay.navigation.PayActivityLauncher
import app.support3.OrderBundles.putOrderDetails
import com.yandex.pay.core.data.OrderDetails

class TelnoTiaIntentBuilder private constructor(
    private val intent: Intent
) {
    // Required

    private var _orderDetails: OrderDetails? = null

    fun setOrderDetails(value: OrderDetails): TelnoTiaIntentBuilder {
        _orderDetails = value
        return this
    }

    fun build(): Intent {
        val orderDetails = _orderDetails
            ?: throw IllegalArgumentException("Order details must be provided to build Intent")

        // Flags are OR'd in so that any set by PayActivityLauncher survive. SINGLE_TOP together
        // with CLEAR_TOP brings back a running instance of the target activity instead of stacking
        // another.
        intent.flags = intent.flags or
                Intent.FLAG_ACTIVITY_SINGLE_TOP or
                Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT or
                Intent.FLAG_ACTIVITY_CLEAR_TOP

        intent.putOrderDetails(orderDetails)
        return intent
    }

    companion object {

        fun newBuilder(context: Context): TelnoTiaIntentBuilder {
            return TelnoTiaIntentBuilder(PayActivityLauncher.createIntent(context))
        }
    }
}
