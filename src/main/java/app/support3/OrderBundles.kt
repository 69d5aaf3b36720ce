package app.support3

import android.content.Intent
import android.os.Bundle
import com.yandex.pay.core.data.OrderDetails

/** The order the pay sheet pays, kept in its start intent and in saved state. */
object OrderBundles {
    private const val KEY = "order_details"

    fun Intent.putOrderDetails(orderDetails: OrderDetails): Intent = putExtra(KEY, orderDetails)

    fun save(bundle: Bundle, orderDetails: OrderDetails) = bundle.putParcelable(KEY, orderDetails)

    @Suppress("DEPRECATION")
    fun fromIntent(intent: Intent): OrderDetails? = intent.getParcelableExtra(KEY)

    @Suppress("DEPRECATION")
    fun fromBundle(bundle: Bundle): OrderDetails? = bundle.getParcelable(KEY)
}
