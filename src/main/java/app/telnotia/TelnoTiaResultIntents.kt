/*
 * Packs a YandexPayResult into an intent extra and reads it back under the same key; a null intent
 * or a missing extra yields an Internal failure.
 */
package app.telnotia

import android.content.Intent
import com.yandex.pay.core.YandexPayResult

object TelnoTiaResultIntents {

    internal fun toIntent(telnoTiaResult: YandexPayResult): Intent {
        return Intent().apply {
            putExtra("result_key", telnoTiaResult)
        }
    }

    fun fromIntent(result: Intent?): YandexPayResult {
        return result?.getParcelableExtra<YandexPayResult>("result_key")
            ?: YandexPayResult.Failure.Internal("invalid intent parsing")
    }
}
