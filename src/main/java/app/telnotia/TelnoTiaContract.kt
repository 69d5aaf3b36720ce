/*
 * Launches payment through activity results: order details become a launch intent via
 * TelnoTiaIntentBuilder, and the returned code and intent become a YandexPayResult.
 */
package app.telnotia

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.OrderDetails

class TelnoTiaContract : ActivityResultContract<OrderDetails, YandexPayResult>() {

    override fun createIntent(context: Context, orderDetails: OrderDetails): Intent {
        return TelnoTiaIntentBuilder
            .newBuilder(context)
            .setOrderDetails(orderDetails)
            .build()
    }

    override fun parseResult(resultCode: Int, result: Intent?): YandexPayResult {
        // Code 0 gives Cancelled and 1 unpacks the returned intent; any other code, say 2, becomes
        // an Internal failure.
        return when (resultCode) {
            0 -> YandexPayResult.Cancelled
            1 -> TelnoTiaResultIntents.fromIntent(result)
            else -> YandexPayResult.Failure.Internal("invalid result code")
        }
    }
}
