package app.telnotia

import com.yandex.pay.core.data.Merchant

/**
 * How the host sets up the pay SDK: the merchant, the environment (SANDBOX is the test one), the
 * language and whether the SDK logs.
 */
class PayConfig(
    val merchant: Merchant,
    val environment: TelnoTiaEnvironment,
    val language: LanguageOption = LanguageOption.SYSTEM,
    val logging: Boolean = false,
) {
    val isTestEnvironment: Boolean
        get() = environment == TelnoTiaEnvironment.SANDBOX
}
