/*
 * Builds the Samsung Pay custom payment sheet and parses the payment response for
 * SamsungPayClient: buildPaymentInfo puts a single amount control into the sheet, and
 * extractThreeDsData pulls the payment token out of the success response.
 */
package app.samsungpay

import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import logging.Logger2
import org.json.JSONObject
import java.math.BigDecimal
import java.util.UUID

internal object SamsungJalleRixFactory {

    /**
     * The control id "amount_control" is looked up again in SamsungPayClient.onCardInfoUpdated, so
     * both strings must match; the total goes in as a Double, so BigDecimal precision beyond a
     * double is lost.
     */
    private fun createAmountControl(price: BigDecimal): AmountBoxControl {
        val amountBoxItemTotal = AmountBoxControl("amount_control", "RUB")
        amountBoxItemTotal.setAmountTotal(price.toDouble(), "_price_only_")
        return amountBoxItemTotal
    }

    /**
     * Reads the "data" string inside the "3DS" object of the JSON response; any exception from
     * parsing or a missing key is logged and yields null, which the caller turns into
     * SamsungPayErrorException.
     */
    fun extractThreeDsData(responce: String?): String? {
        return try {
            JSONObject(responce).getJSONObject("3DS").getString("data")
        } catch (e: Exception) {
            Logger2.logException(e)
            null
        }
    }

    /**
     * Each call makes a fresh random UUID order number, limits cards to Mastercard and Visa, hides
     * the address, asks for the cardholder name and turns off recurring payments; serviceId
     * becomes the merchant id.
     */
    fun buildPaymentInfo(price: BigDecimal, serviceId: String): CustomSheetPaymentInfo {
        val allowedBrands: List<SpaySdk.Brand> = listOf(SpaySdk.Brand.MASTERCARD, SpaySdk.Brand.VISA)
        val orderNumber = UUID.randomUUID().toString()
        // Pay amount
        val customSheet = CustomSheet()
        customSheet.addControl(createAmountControl(price))
        return CustomSheetPaymentInfo.Builder()
            .setMerchantName("Sample Merchant")
            .setMerchantId(serviceId)
            .setOrderNumber(orderNumber)
            .setAddressInPaymentSheet(CustomSheetPaymentInfo.AddressInPaymentSheet.DO_NOT_SHOW)
            .setAllowedCardBrands(allowedBrands) // Card brands to be displayed
            .setCardHolderNameEnabled(true)
            .setRecurringEnabled(false)
            .setCustomSheet(customSheet)
            .build()
    }

}
