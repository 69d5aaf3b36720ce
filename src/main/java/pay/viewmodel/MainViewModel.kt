/*
 * Backs the payment screen: it derives a busy flag from the store's order and card states, keeps
 * the order details, and turns user outcomes into results sent through the command queue plus
 * analytics events. Construction dispatches InitAction and joins both state streams into one
 * mediator, and clearing dispatches Dispose. The order must be loaded from an intent or restored
 * from a bundle before getOrderDetails or saveOrderToBundle runs, since both read one nullable
 * field. Navigation calls only forward to the queue, which acts through whichever navigator was
 * last attached.
 */
package pay.viewmodel

import android.app.Application
import android.content.Intent
import android.os.Bundle

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.analytics5.AnalyticsEvent
import app.analytics5.AnalyticsListener
import app.checkout.state2.OrderDetailsState
import app.checkout.state2.UserCardsState
import app.pay.navigation.AppScreens
import app.pay.navigation.CommandNavigator
import app.pay.navigation.CommandQueue
import app.support3.OrderBundles

import cardsync.Dispose
import cardsync.InitAction
import cardsync.Load
import cardsync.Refresh
import cardsync.RequestPay
import cardsync.Reset
import cardsync.SetCardsOrigin

import com.yandex.pay.core.YandexPayResult
import com.yandex.pay.core.data.Error
import com.yandex.pay.core.data.OrderDetails
import com.yandex.pay.core.data.PaymentCheckoutResult

import kotlin.Function2
import store.PaymentStore

class MainViewModel(
    application: Application,
    val store: PaymentStore,
    private val router: CommandQueue,
    private val postponeRunner: Function2<Long, Runnable, Unit>,
    private val metrica: AnalyticsListener,
) : BaseViewModel2(application) {

    /**
     * Null until loadOrderFromIntent or restoreOrderFromBundle runs; getOrderDetails throws
     * IllegalArgumentException while it is still null.
     */
    private var orderDetails: OrderDetails? = null
    private class OrderStateMapper : Function<OrderDetailsState, Boolean> {
        override fun apply(state: OrderDetailsState): Boolean = state.isValidating
    }

    private class SheetStateMapper : Function<UserCardsState, Boolean> {
        override fun apply(state: UserCardsState): Boolean = state.loading
    }

    /**
     * Every emission from either mapped source ends here; the mapped value is ignored and the
     * mediator is set from isPayAvailable, which rereads both current states, so each update
     * reflects both streams.
     */
    private class ValidityObserver(
        private val mediator: MediatorLiveData<Boolean>,
        private val viewModel: MainViewModel
    ) : Function1<Boolean, Unit> {

        override fun invoke(args: Boolean) {
            onValidityChanged(args)
        }

        fun onValidityChanged(@Suppress("UNUSED_PARAMETER") updatedValue: Boolean) {
            mediator.value = viewModel.isPayAvailable()
        }
    }

    val ready: LiveData<Boolean>

    init {
        store.dispatch(InitAction)

        val mediatedReady = MediatorLiveData<Boolean>()

        val order = store.state().orderDetailsState
        val sheet = store.state().userCardsState
        val dispatchChanged: (Boolean) -> Unit = ValidityObserver(mediatedReady, this)

        // MediatorLiveData observes these mapped sources only while ready itself has an active
        // observer.
        mediatedReady.addSource(Transformations.map(order, OrderStateMapper())) { dispatch ->
            dispatchChanged.invoke(dispatch)
        }

        mediatedReady.addSource(Transformations.map(sheet, SheetStateMapper())) { dispatch ->
            dispatchChanged.invoke(dispatch)
        }

        // Starts at false so observers get a value before either source emits; the first emission
        // replaces it with the recomputed flag.
        mediatedReady.value = false

        ready = mediatedReady
    }

    fun saveOrderToBundle(bundle: Bundle) {
        OrderBundles.save(bundle, getOrderDetails())
    }

    fun setCardsListOrigin(fromCardsList: Boolean) {
        store.dispatch(SetCardsOrigin(fromCardsList))
    }

    fun onCancelled() {
        // Nothing is dispatched to the store here; only the Cancelled result and one cancel event
        // go out.
        router.sendResult(YandexPayResult.Cancelled)
        metrica.onEvent(AnalyticsEvent.PayCancelEvent)
    }

    /**
     * The same error.problem value goes into the result and, as a string, into the failure event.
     */
    fun onError(error: Error) {
        router.sendResult(YandexPayResult.Failure.Validation(error.problem))
        metrica.onEvent(AnalyticsEvent.PayFailureEvent(error.problem.toString()))
    }

    // True while either state is still unknown, the order is validating or the cards are loading.
    fun isPayAvailable(): Boolean {
        // For example, an order state with isValidating false while the cards state is still null
        // gives false || true, so the method returns true.
        val isOrderValidating = store.state().orderDetailsState.value?.isValidating != false
        val isPayRequestLoading = store.state().userCardsState.value?.loading != false

        return isOrderValidating || isPayRequestLoading
    }

    fun getOrderDetails(): OrderDetails {
        return requireNotNull(orderDetails)
    }

    fun navigateBack() {
        router.goBack()
    }

    fun openCardBinding() {
        router.forward(AppScreens.BindCardScreen)
    }

    fun navigateToHome() {
        router.backTo(AppScreens.PaymentScreen)
    }

    override fun onCleared() {
        store.dispatch(Dispose)
        super.onCleared()
    }

    fun onPaymentSuccess(checkoutResultValue: PaymentCheckoutResult?) {
        // A null result sends nothing and logs no success event.
        checkoutResultValue?.let {
            val paymentToken = it.paymentToken
            val orderId = it.orderId
            val paymentMethod =
                it.paymentMethodInfo
            val participantCustomerId = it.participantCustomerId
            router.sendResult(
                YandexPayResult.Success(paymentToken, orderId, paymentMethod, participantCustomerId)
            )

            metrica.onEvent(AnalyticsEvent.PaySuccessEvent)
        }
    }

    fun requestPayment() {
        store.dispatch(RequestPay)
    }

    class Factory(
        private val application: Application,
        private val store: PaymentStore,
        private val router: CommandQueue,
        private val postponeRunner: Function2<Long, Runnable, Unit>,
        private val metrica: AnalyticsListener,
    ) : ViewModelProvider.Factory {
        /**
         * Only MainViewModel is built, from the factory's own constructor arguments, and each call
         * makes a new instance.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val viewModel: MainViewModel? =
                if (modelClass == MainViewModel::class.java) {
                    MainViewModel(application, store, router, postponeRunner, metrica)
                } else {
                    null
                }
            return viewModel as T
        }
    }

    fun onBack() {
        // Back presses that arrive while the navigator is busy are dropped, not queued.
        if (!router.isNavigatorBusy()) {
            navigateBack()
        }
    }

    fun dismiss() {
        // After detaching, the queue has no navigator until setNavigator attaches one again.
        router.detachNavigator()
    }

    fun setNavigator(navigator: CommandNavigator) {
        router.attachNavigator(navigator)
    }

    fun resetState() {
        // The three actions reach the store one after another in this fixed order; the view model
        // keeps no state of its own here.
        store.dispatch(Refresh)
        store.dispatch(Reset)
        store.dispatch(Load)
    }

    fun loadOrderFromIntent(intent: Intent) {
        // The !! throws NullPointerException when the intent carries no order; the details go both
        // into the field and into the store with isValidating false, which makes the order source
        // emit and ready recompute.
        orderDetails = OrderBundles.fromIntent(intent)!!
        store.state().setOrderDetails(OrderDetailsState(orderDetails, false))
    }

    fun restoreOrderFromBundle(bundle: Bundle) {
        // Works like loadOrderFromIntent but reads a bundle, and throws NullPointerException the
        // same way when the bundle holds no order.
        orderDetails = OrderBundles.fromBundle(bundle)!!
        store.state().setOrderDetails(OrderDetailsState(orderDetails, false))
    }

    fun postpone(delay: Long, block: Runnable) {
        // The delay and block go unchanged to the runner given at construction, which decides
        // timing and thread.
        postponeRunner(delay, block)
    }
}
