/*
 * Runs one Samsung Pay request per startPayment call on the IO scheduler and reports its progress
 * on the UI scheduler as PaymentState values on a relay. Each request emits Idle when subscribed,
 * then Success with the token or Failure with a SamsungPayStatus, and Pending once it ends.
 * Listeners attach through subscribe and own the disposable it returns.
 */
package app.checkout2

import app.samsungpay.SamsungPayCanceledException
import app.samsungpay.SamsungPayClient
import app.samsungpay.SamsungPayNeedUpdateException
import app.samsungpay.SamsungPayNotReadyException
import app.scheduler.SchedulerProvider
import com.talvovan.client.R
import io.reactivex.disposables.Disposable
import java.math.BigDecimal
import logging.Logger2
import com.jakewharton.rxrelay2.PublishRelay
import app.navigation4.Router
import ru.pridanor.core.utils.TextContainer.ResContainer

/**
 * Runs a Samsung Pay request, turns its outcome into PaymentState, and shows a dialog for each
 * error except cancellation.
 */
class SamsungPayDelegate(
    private val samsungPayRepository: SamsungPayClient,
    private val schedulersProvider: SchedulerProvider,
    private val navigator: Router,
) {

    /**
     * A relay has no terminal events, so one failed request leaves the stream open for the next.
     */
    private val eventSubject = PublishRelay.create<PaymentState>()

    private fun activateSamsungPay() {
        samsungPayRepository.activateSamsungPay()
    }

    private fun updateSamsungPay() {
        samsungPayRepository.openUpdatePage()
    }

    /**
     * The returned disposable belongs to the caller. Disposing it cancels the request and still
     * runs doFinally, so Pending is emitted even when no result arrives.
     */
    fun startPayment(amount: BigDecimal, serviceId: String): Disposable {
        return samsungPayRepository.pay(amount, serviceId)
            .subscribeOn(schedulersProvider.ioScheduler())
            .observeOn(schedulersProvider.uiScheduler())
            .doOnSubscribe { onPaymentStarted(it) }
            .doFinally { onPaymentCancelled() }
            .subscribe({ onTokenReceived(amount, it) }, { onPaymentError(it) })
    }

    private fun onPaymentStarted(disposable: Disposable) {
        eventSubject.accept(PaymentState.Idle)
    }

    private fun onPaymentCancelled() {
        eventSubject.accept(PaymentState.Pending)
    }

    private fun onTokenReceived(amount: BigDecimal, token: String) {
        eventSubject.accept(PaymentState.Success(amount, token))
    }

    /**
     * The status is chosen first and the dialog is shown as a side effect. Failure is emitted
     * right away, not after the user answers the dialog.
     */
    private fun onPaymentError(e: Throwable) {
        Logger2.d(e)
        val paymentStatus = when (e) {
            is SamsungPayCanceledException -> {
                // Cancellation shows no dialog.
                SamsungPayStatus.CANCELLED
            }
            is SamsungPayNotReadyException -> {
                navigator.showAlertDialog(
                    title = ResContainer(R.string.error),
                    message = ResContainer(R.string.samsung_pay_activate_confirm),
                    positiveButtonText = ResContainer(R.string.activate),
                    negativeButtonText = ResContainer(R.string.cancel),
                    positiveButtonAction = { dialog, _ -> activateSamsungPay(); dialog.dismiss() },
                    negativeButtonAction = { dialog, _ -> dialog.dismiss() }
                )
                SamsungPayStatus.NOT_READY
            }
            is SamsungPayNeedUpdateException -> {
                navigator.showAlertDialog(
                    title = ResContainer(R.string.error),
                    message = ResContainer(R.string.samsung_pay_update_confirm),
                    positiveButtonText = ResContainer(R.string.update),
                    negativeButtonText = ResContainer(R.string.cancel),
                    positiveButtonAction = { dialog, _ -> updateSamsungPay(); dialog.dismiss() },
                    negativeButtonAction = { dialog, _ -> dialog.dismiss() }
                )
                SamsungPayStatus.NEED_TO_UPDATE
            }
            else -> {
                // Confirming this dialog also calls navigator.finish().
                navigator.showAlertDialog(
                    title = ResContainer(R.string.error),
                    message = ResContainer(R.string.samsung_pay_payment_error),
                    positiveButtonText = ResContainer(R.string.ok),
                    positiveButtonAction = { dialog, _ -> dialog.dismiss(); navigator.finish() }
                )
                SamsungPayStatus.UNKNOWN
            }
        }
        eventSubject.accept(PaymentState.Failure(paymentStatus))
    }

    /**
     * Returns the subscription for the caller to dispose; only states emitted after subscribing
     * are delivered.
     */
    fun subscribe(consumer: (PaymentState) -> Unit): Disposable {
        return eventSubject.subscribe { consumer(it) }
    }

}
