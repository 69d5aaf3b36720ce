/*
 * Holds the card form state, validates it with CardValidator and ends the screen by sending a
 * PaymentOption result through the Router. Every assignment to state replaces the whole
 * PayScreenState and immediately pushes it to the view, so each handler builds a copy with one
 * part changed. Confirm runs a full validation and, only when all fields pass and the
 * configuration is the QuasaVia one, builds a saved-card option from a cryptogram. Leaving through
 * the dialog sends the default option instead; both paths finish the screen before the result is
 * sent.
 */
package com.talvovan.pay

import app.navigation4.Router
import app.payment3.PaymentOption
import cardorder.CardOrderViewModel
import com.talvovan.pay.gatewayConfig.QuasaViaPaymentGatewayConfiguration
import io.reactivex.disposables.Disposable
import moxy.InjectViewState
import moxy.MvpPresenter
import paygateway.PaymentGatewayConfiguration
import payment.screen.CardValidator
import payment.screen.PayScreenState
import payment.screen.PayScreenStrings
import payment.screen.PayScreenView
import ru.quasavia.sdk.card.Card
import ru.pridanor.core.utils.TextContainer

/**
 * tag is the key the result is sent under; payStateMapper has a default, so only the other
 * dependencies must be supplied.
 */
@InjectViewState
class PayPresenter(
    private val tag: String,
    private val analyticsSender: CardOrderViewModel,
    private val navigator: Router,
    private val payStateMapper: CardValidator = CardValidator(),
    private val paymentGatewayConfiguration: PaymentGatewayConfiguration<*>,
) : MvpPresenter<PayScreenView>() {

    /**
     * Backing value for state; writing it directly would skip the view update.
     */
    private var _state = PayScreenState()
    /**
     * Null until a confirm or leave path sets it; refreshScreen sends a result only when it is
     * set.
     */
    private var paymentMethod: PaymentOption? = null
    private var state: PayScreenState
        /**
         * 1. Устанавливаем новый стейт (не мутируя старый)
         * 2. Обновляем вью
         */
        get() = _state
        set(state) {
            _state = state
            // The view is updated on every write, even when nothing changed.
            viewState.showPayScreen(state)
        }

    /**
     * Отписка при уничтожении
     */
    private var disposable: Disposable? = null
    override fun destroyView(view: PayScreenView) {
        super.destroyView(view)
        disposable?.dispose()
    }

    /**
     * Показать диалог закрытия, если юзер хочет покинуть экран
     */
    fun requestClose() {
        // Only the leave button acts here; stay just dismisses the dialog.
        showConfirmDialog(confirmAction = ::resetState)
    }

    /**
     * Открыт попап
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this once per presenter, not on each view reattach, so start runs once while
        // the screen is open.
        analyticsSender.start()
    }

    /**
     * Руками валидируем все поля после нажатия кнопки.
     * Если все ок - отправляем криптограмму
     */
    fun confirmPayment() {
        // The new state is assigned first, which shows every field's status at once;
        // isAllFieldsValid is then read from that new state.
        state = payStateMapper.validatePayScreen(state)
        if (state.isAllFieldsValid()) {
            submitCryptogram()
        }
    }

    /**
     * Изменение CVV при вводе
     */
    fun onCvvChanged(cardCvv: String = state.cardCvvState.value, isInFocus: Boolean = false) {
        // The default argument checks the stored CVV again, which is the focus-lost path. Example:
        // leaving the field with "12" calls onCvvChanged(), which validates "12" with isInFocus
        // false.
        state = state.copy(cardCvvState = payStateMapper.validateCvv(cardCvv, isInFocus))
    }

    /**
     * Изменение срока действия карты при вводе
     */
    fun onDateChanged(cardDate: String = state.cardDateState.value, isInFocus: Boolean = false) {
        // Same pattern as the CVV: typing passes the new date in focus, leaving the field checks
        // the stored one.
        state = state.copy(cardDateState = payStateMapper.validateExpiry(cardDate, isInFocus))
    }

    /**
     * Изменение номера карты при форматировании
     */
    fun onCardNumberChanged(cardNum: String = state.cardNumberState.value, isInFocus: Boolean = false) {
        // Same pattern for the card number, fed by the number formatter while typing.
        state = state.copy(cardNumberState = payStateMapper.validateCardNumber(cardNum, isInFocus))
    }

    /**
     * Диалог подтверждения закрытия при сворачивании попапа
     */
    fun showCloseDialog() {
        // Unlike requestClose, the stay button here also calls the view's resetForm.
        showConfirmDialog(
            confirmAction = ::resetState,
            cancelAction = viewState::resetForm
        )
    }

    /**
     * Отправка криптограммы при валидных данных
     */
    private fun submitCryptogram() {
        // Only the QuasaVia configuration is handled. For any other configuration type,
        // confirm does nothing after validation.
        when (val configuration = paymentGatewayConfiguration) {
            is QuasaViaPaymentGatewayConfiguration -> {
                // Uses the save-card flag as it stands at confirm time.
                analyticsSender.sendCardSaved(state.isSaveCard)
                // The option carries that flag and a cryptogram built from the form and the
                // merchant public id.
                paymentMethod = PaymentOption.SavedCard(
                    state.isSaveCard, createCryptogram(
                        configuration.paymentParams.merchantPublicId
                    )
                )
                // Finishes the screen and sends this option under tag.
                refreshScreen()
            }
        }
    }

    /**
     * Установка признака "Запомнить карту"
     */
    fun setSaveCard(isSaved: Boolean) {
        // Changes only the flag; the fields keep their validation status.
        state = state.copy(isSaveCard = isSaved)
    }

    /**
     * Генерация криптограммы
     */
    private fun createCryptogram(publicId: String) = state.run {
        // A null from Card.cardCryptogram does not stop the flow; the option is still built and
        // sent.
        Card.cardCryptogram(cardNumber, cardDate, cardCvv, publicId) ?: ""
    }

    /**
     * Закрываем экран и передаем выбранный способ оплаты
     */
    private fun refreshScreen() {
        // finish runs before sendResult, and a result goes out only when paymentMethod is
        // non-null.
        navigator.finish()
        paymentMethod?.let { fragmentResult -> navigator.sendResult(tag, fragmentResult) }
    }

    /**
     * Сброс стейта
     */
    private fun resetState() {
        // Leaving without confirming reports DefaultOption, so this path always sends a result.
        paymentMethod = PaymentOption.DefaultOption
        refreshScreen()
    }

    /**
     * Диалог подтверждения закрытия
     */
    private fun showConfirmDialog(
        confirmAction: () -> Unit = { },
        cancelAction: () -> Unit = { },
    ) = PayScreenStrings.run {
        // Both buttons dismiss the dialog and then run their action; with the default actions a
        // button only dismisses.
        navigator.showAlertDialog(
            title = TextContainer.fromRes(closeTitle),
            message = TextContainer.fromRes(closeMessage),
            positiveButtonText = TextContainer.ResContainer(leaveButton),
            negativeButtonText = TextContainer.ResContainer(stayButton),
            positiveButtonAction = { dialogInterface, _ ->
                dialogInterface.dismiss()
                confirmAction()
            },
            negativeButtonAction = { dialogInterface, _ ->
                dialogInterface.dismiss()
                cancelAction()
            },
        )
    }

    /**
     * Параметры для создания презентера
     */
    data class KoinData(
        val source: PayScreenSource,
        val tag: String,
        val gatewayConfiguration: PaymentGatewayConfiguration<*>,
    )
}
