/*
 * bind first runs check and publishes its result to problem. When nothing is broken and no request
 * is running, it sets inProgress, logs the start and passes the card to the shared store's
 * bindCard. The callback clears progress, then either logs success and navigates home or logs
 * failure and publishes the error. close logs a cancel and navigates back.
 */
package pay.viewmodel

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.analytics5.AnalyticsEvent
import app.analytics5.AnalyticsListener
import card.pay.AllowedLengthValidator
import card.pay.CardData
import card.pay.CardTypeDetector
import card.pay.CvnRule
import card.pay.ExpiryDateRule
import card.pay.ExpiryField
import card.pay.FixedLengthValidator
import card.pay.NumberField
import card.pay.Token

/**
 * The new-card form: checks the number, expiry and CVV by the card rules, then binds the card to
 * the account (with 3-D Secure when the bank asks) and returns to the payment screen with it selected.
 */
class BindCardViewModel(
    application: Application,
    private val sharedViewModel: MainViewModel,
    private val metrica: AnalyticsListener,
) : BaseViewModel2(application) {
    private val progress = MutableLiveData(false)
    /**
     * Holds a field key from check, the error's message, the fallback "card_binding_failed", or
     * null for no error.
     */
    private val problems = MutableLiveData<String?>(null)

    val inProgress: LiveData<Boolean> get() = progress
    val problem: LiveData<String?> get() = problems

    /** The first broken rule, or null when the card can be bound. */
    fun check(number: String, month: String, year: String, cvn: String): String? {
        val network = CardTypeDetector.getInstance().detect(number)
        // Rules are tried in order and the first failure wins, so a bad number together with an
        // empty CVV reports only "card_number". The length rules use the network detected from the
        // number.
        return when {
            AllowedLengthValidator.create(network).validate(Token(number)) != null -> "card_number"
            ExpiryDateRule().validate(ExpiryField(month, year)) != null -> "expiration_date"
            CvnRule().validate(Token(cvn)) != null -> "cvn"
            FixedLengthValidator.create(network).validate(NumberField(cvn)) != null -> "cvn"
            else -> null
        }
    }

    fun bind(number: String, month: String, year: String, cvn: String) {
        // Set before the guard, so a tap during a running request still refreshes the field
        // errors.
        problems.value = check(number, month, year, cvn)
        if (problems.value != null || progress.value == true) return
        progress.value = true
        metrica.onEvent(AnalyticsEvent.CardBindingStartedEvent(sharedViewModel.store.fromCardsList))
        // The callback sets LiveData values directly, which LiveData allows only on the main
        // thread.
        sharedViewModel.store.bindCard(CardData(number, month, year, cvn)) { error ->
            progress.value = false
            if (error == null) {
                metrica.onEvent(AnalyticsEvent.CardBindingSuccessEvent)
                sharedViewModel.navigateToHome()
            } else {
                metrica.onEvent(AnalyticsEvent.CardBindingFailedEvent)
                problems.value = error.message ?: "card_binding_failed"
            }
        }
    }

    fun close() {
        metrica.onEvent(AnalyticsEvent.CardBindingCancelledEvent)
        sharedViewModel.navigateBack()
    }

    class Factory(
        private val application: Application,
        private val sharedViewModel: MainViewModel,
        private val metrica: AnalyticsListener,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BindCardViewModel(application, sharedViewModel, metrica) as T
    }
}
