package xplat

import app.promise.JsonArray
import app.promise.JsonValue
import app.promise.RequestParams
import card.pay.Checkout
import card.pay.Country
import card.pay.CountryCodeMapper
import card.pay.Currency2
import card.pay.CurrencyCodes
import card.pay.NamedIdentifier
import card.pay.PaymentMethodParams
import com.yandex.pay.core.data.Merchant

/**
 * The payment sheet as the pay backend reads it: order, currency, country, accepted payment
 * methods and the merchant.
 */
class PaymentSheetXplat(
    private val order: Checkout,
    private val currencyCode: Currency2,
    private val countryCode: Country,
    private val paymentMethods: MutableList<PaymentMethodParams>
) {
    /** [validation] marks a sheet sent to the validate call rather than to checkout. */
    fun toJson(merchant: Merchant, validation: Boolean): RequestParams = RequestParams()
        .putInt("version", 2)
        .putBoolean("validation", validation)
        .putString("currency_code", CurrencyCodes.toCurrencyString(currencyCode))
        .putString("country_code", CountryCodeMapper.toCode(countryCode))
        .putObject("merchant", NamedIdentifier(merchant.id, merchant.name).toJson())
        .putObject("order", order.toJson())
        .put("payment_methods", JsonArray(paymentMethods.map { it.toJson() as JsonValue }.toMutableList()))
}
