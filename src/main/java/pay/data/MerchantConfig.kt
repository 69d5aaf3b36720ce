/*
 * Pairs a repository provider with a merchant and defines no methods.
 */
package pay.data

import app.telnotia.TelnoTiaRepository
import com.yandex.pay.core.data.Merchant

class MerchantConfig(
    private val xplatApiProvider: () -> TelnoTiaRepository,
    private val merchant: Merchant
)
