/*
 * Wraps the Samsung Pay SDK in RxJava Singles around one PartnerInfo shared by the SamsungPay
 * status object and the PaymentManager. isReady runs a lenient status query that answers true or
 * false, while pay first runs a strict query that turns every non-ready status into a typed
 * exception. Only after that strict check succeeds does pay open the custom payment sheet built by
 * SamsungJalleRixFactory. The sheet result becomes either a token string taken from the 3DS data
 * of the response, or a cancel or error exception.
 */
package app.samsungpay

import android.content.Context
import android.os.Bundle
import com.samsung.android.sdk.samsungpay.v2.PartnerInfo
import com.samsung.android.sdk.samsungpay.v2.SamsungPay
import com.samsung.android.sdk.samsungpay.v2.SpaySdk
import com.samsung.android.sdk.samsungpay.v2.StatusListener
import com.samsung.android.sdk.samsungpay.v2.payment.CardInfo
import com.samsung.android.sdk.samsungpay.v2.payment.CustomSheetPaymentInfo
import com.samsung.android.sdk.samsungpay.v2.payment.PaymentManager
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.AmountBoxControl
import com.samsung.android.sdk.samsungpay.v2.payment.sheet.CustomSheet
import io.reactivex.Single
import logging.Logger2
import java.math.BigDecimal

class SamsungPayClient(context: Context, debugMode: Boolean) {

    private val samsungPay: SamsungPay
    private val paymentManager: PaymentManager

    /**
     * Both SDK objects get the same PartnerInfo, whose service type is in-app payment; debugMode
     * only switches the service id string.
     */
    init {
        Logger2.debug("TESTING Samsung Pay debug mode = $debugMode")
        val data = Bundle()
        data.putString("PartnerServiceType", SpaySdk.ServiceType.INAPP_PAYMENT.toString())
        val partnerInfo = PartnerInfo(if (debugMode) "SAMSUNG_PAY_TEST_SERVICE_ID" else "SAMSUNG_PAY_SERVICE_ID", data)
        samsungPay = SamsungPay(context, partnerInfo)
        paymentManager = PaymentManager(context, partnerInfo)
    }

    /**
     * Wraps one payment sheet session in a Single that the SDK listener ends through onSuccess or
     * onFailure, while card changes only refresh the sheet.
     */
    private fun createPaymentSingle(price: BigDecimal, serviceId: String): Single<String> =
        Single.create { emitter ->
            paymentManager.startInAppPayWithCustomSheet(
                SamsungJalleRixFactory.buildPaymentInfo(
                    price,
                    serviceId
                ), object : PaymentManager.CustomSheetTransactionInfoListener {

                    // The code ERROR_USER_CANCELED becomes SamsungPayCanceledException; any other
                    // code is kept as the reason code of SamsungPayErrorException.
                    override fun onFailure(errorCode: Int, errorData: Bundle?) {
                        emitter.onError(
                            if (errorCode == ERROR_USER_CANCELED) {
                                SamsungPayCanceledException()
                            } else {
                                SamsungPayErrorException(errorCode)
                            }
                        )
                    }

                    override fun onCardInfoUpdated(p0: CardInfo?, p1: CustomSheet?) {
                        // Uses the control id set in SamsungJalleRixFactory; if no such control
                        // exists, nothing is updated.
                        val control = p1?.getSheetControl("amount_control") as AmountBoxControl?
                        if (control != null) {
                            // Resets the total to the same price and sends the sheet back through
                            // updateSheet; a failed update is only logged, so the Single keeps
                            // waiting.
                            control.setAmountTotal(price.toDouble(), "_price_only_")
                            try {
                                paymentManager.updateSheet(p1)
                            } catch (e: Exception) {
                                Logger2.logException(e)
                            }
                        }
                    }

                    override fun onSuccess(
                        p0: CustomSheetPaymentInfo?,
                        respond: String?,
                        p2: Bundle?
                    ) {
                        // We need to extract and provide crypto3ds data as payment token
                        val token = SamsungJalleRixFactory.extractThreeDsData(respond)
                        // A response without 3DS data fails the Single with
                        // SamsungPayErrorException and reason code 0.
                        if (token != null) {
                            emitter.onSuccess(token)
                        } else {
                            emitter.onError(SamsungPayErrorException())
                        }
                    }

                })
        }

    /**
     * Lenient check behind isReady: an SDK failure errors with SamsungPayNotSupportedException,
     * and otherwise it only emits true or false.
     */
    private fun checkSamsungPayStatus(): Single<Boolean> =
        Single.create { emitter ->
            samsungPay.getSamsungPayStatus(object : StatusListener {
                override fun onFail(result: Int, extraData: Bundle?) {
                    Logger2.error("Samsung pay error. Result: $result; bundle: $extraData")
                    emitter.onError(SamsungPayNotSupportedException())
                }

                override fun onSuccess(result: Int, extraData: Bundle?) {
                    // A missing bundle or key reads as 0; a nonzero reason is logged but does not
                    // change the outcome, so status 1 with any reason still gives true.
                    val error = extraData?.getInt("errorReason", 0) ?: 0
                    if (error != 0) {
                        Logger2.error("Samsung pay error. Result: $result; error: $error")
                    }
                    Logger2.debug("TESTING Samsung pay status result:  $result error $error")
                    // Statuses 1 and 2 both count as available
                    if (result == 1 || result == 2) {
                        emitter.onSuccess(true)
                    } else {
                        emitter.onSuccess(false)
                    }
                }
            })
        }

    /**
     * Strict check used by pay: it emits true only for status 2 and errors in every other case, so
     * it never emits false.
     */
    private fun checkPayStatusStrict(): Single<Boolean> =
        Single.create { emitter ->
            samsungPay.getSamsungPayStatus(object : StatusListener {
                override fun onFail(result: Int, extraData: Bundle?) {
                    emitter.onError(SamsungPayNotSupportedException())
                }

                override fun onSuccess(result: Int, extraData: Bundle?) {
                    val error = extraData?.getInt("errorReason", 0) ?: 0

                    // Only status 2 allows payment; otherwise map the error reason
                    if (result == 2) {
                        emitter.onSuccess(true)
                    } else {
                        // Example: status 1 with reason -356 gives true in isReady but fails here
                        // with SamsungPayNotReadyException; an unmapped reason such as 0 gives
                        // SamsungPayErrorException(0).
                        emitter.onError(
                            if (error == -357) {
                                SamsungPayNeedUpdateException()
                            } else if (error == -356) {
                                SamsungPayNotReadyException()
                            } else if (error == -3) {
                                SamsungPayNotSupportedException()
                            } else {
                                SamsungPayErrorException(error)
                            }
                        )
                    }
                }
            })
        }

    fun activateSamsungPay() {
        samsungPay.activateSamsungPay()
    }

    /**
     * Lenient availability check; it can return true while pay still fails the strict check.
     */
    fun isReady(): Single<Boolean> = checkSamsungPayStatus()

    fun openUpdatePage() {
        samsungPay.goToUpdatePage()
    }

    fun pay(price: BigDecimal, serviceId: String): Single<String> {
        // The sheet opens only after the strict check emits true; any status error skips flatMap
        // and reaches the subscriber unchanged.
        return checkPayStatusStrict().flatMap { createPaymentSingle(price, serviceId) }
    }

    companion object {
        /**
         * Failure code from onFailure that is reported as a user cancel rather than a generic
         * error.
         */
        private const val ERROR_USER_CANCELED = -7
    }

}
