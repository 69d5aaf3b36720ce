/*
 * Wraps the Google Pay PaymentsClient, building API version 2.0 JSON for card payments over
 * Mastercard and Visa with 3DS cryptograms. isReadyToPay turns the asynchronous readiness Task
 * into an Rx Single. requestPayment returns the client's loadPaymentData Task, or null when the
 * request JSON cannot be built. extractToken reads the gateway token from the response and
 * Base64-encodes it.
 */
package app.payment2

import android.content.Context
import android.util.Base64
import app.auth.Environment2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.math.BigDecimal
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GooglePayClient(context: Context, environment: Environment2) {
    private fun buildAllowedAuthMethods() = JSONArray().put("CRYPTOGRAM_3DS")
    private fun buildAllowedCardNetworks() = JSONArray().put("MASTERCARD").put("VISA")
    private fun buildBaseCardPaymentMethod() = JSONObject()
        .put("type", "CARD")
        .put("parameters", JSONObject().put("allowedAuthMethods", buildAllowedAuthMethods())
            .put("allowedCardNetworks", buildAllowedCardNetworks()))
    private fun buildBaseRequest() = JSONObject().put("apiVersion", 2).put("apiVersionMinor", 0)
    private fun buildTokenizedCardPaymentMethod() = buildBaseCardPaymentMethod()
        .put("tokenizationSpecification", buildGatewayTokenizationSpec())
    /**
     * The readiness check uses the base card method without a tokenization spec; a JSONException
     * gives null, which is reported as not ready.
     */
    private fun buildIsReadyToPayJson() = try {
        buildBaseRequest()
            .put("allowedPaymentMethods", JSONArray().put(buildBaseCardPaymentMethod()))
    } catch (e: JSONException) {
        null
    }

    private fun buildIsReadyToPayRequest() =
        buildIsReadyToPayJson()?.toString()?.let(IsReadyToPayRequest::fromJson)

    private fun checkReadyToPay(emitter: SingleEmitter<Boolean>) {
        // With no request, the elvis emits false and returns, so isReadyToPay is never called with
        // null.
        paymentsClient.isReadyToPay(buildIsReadyToPayRequest() ?: return emitter.onSuccess(false))
            .addOnCompleteListener { onReadyToPayResult(emitter, it) }
    }

    private fun onReadyToPayResult(emitter: SingleEmitter<Boolean>, task: Task<Boolean>) {
        val ready = try {
            // A failed task throws from getResult and is sent to onError; a null result counts as
            // not ready.
            task.getResult(ApiException::class.java) ?: false
        } catch (e: Exception) {
            return emitter.onError(e)
        }
        emitter.onSuccess(ready)
    }

    private fun buildMerchantInfo() = JSONObject().put("merchantName", MERCHANT_NAME)
    /**
     * Adds tokenization, transaction and merchant info; a JSONException gives null, and
     * requestPayment then returns null.
     */
    private fun buildPaymentDataRequestJson(totalPrice: BigDecimal) = try {
        buildBaseRequest()
            .put("allowedPaymentMethods", JSONArray().put(buildTokenizedCardPaymentMethod()))
            .put("transactionInfo", buildTransactionInfo(totalPrice))
            .put("merchantInfo", buildMerchantInfo())
    } catch (e: JSONException) {
        null
    }

    private fun buildPaymentDataRequest(totalPrice: BigDecimal) =
        buildPaymentDataRequestJson(totalPrice)?.toString()?.let(PaymentDataRequest::fromJson)

    private fun buildGatewayTokenizationSpec() = JSONObject().put("type", "PAYMENT_GATEWAY")
        .put(
            "parameters", JSONObject()
                .put("gateway", "sberbank")
                .put("gatewayMerchantId", "YOUR_GATEWAY_MERCHANT_ID")
        )

    private fun buildTransactionInfo(totalPrice: BigDecimal) = JSONObject()
        .put("totalPrice", "$totalPrice")
        .put("totalPriceStatus", "FINAL")
        .put("currencyCode", "RUB")

    /**
     * Initialized at construction; PROD maps to the production wallet and TEST to the test wallet.
     */
    private val paymentsClient = Wallet.getPaymentsClient(
        context, Wallet.WalletOptions.Builder()
            .setEnvironment(
                when (environment) {
                    Environment2.PROD -> WalletConstants.ENVIRONMENT_PRODUCTION
                    Environment2.TEST -> WalletConstants.ENVIRONMENT_TEST
                }
            )
            .build()
    )

    /**
     * Each subscription starts a new readiness check.
     */
    fun isReadyToPay() = Single.create<Boolean>(::checkReadyToPay)
    fun requestPayment(totalPrice: BigDecimal) =
        buildPaymentDataRequest(totalPrice)?.let(paymentsClient::loadPaymentData)

    fun extractToken(responseJson: String): String? = try {
        JSONObject(responseJson).run {
            // Reads paymentMethodData.tokenizationData.token, where a missing key gives null
            // through JSONException; NO_WRAP keeps the Base64 output on one line.
            getJSONObject("paymentMethodData").getJSONObject("tokenizationData").getString("token")
                .toByteArray()
                .run {
                    Base64.encodeToString(this, Base64.NO_WRAP)
                }
        }
    } catch (e: JSONException) {
        null
    }

    companion object {
        private const val MERCHANT_NAME = "Example Store"
    }
}
