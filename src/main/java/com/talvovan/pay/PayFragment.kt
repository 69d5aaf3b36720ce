/*
 * Shows the card entry bottom sheet and forwards every user action to PayPresenter. The presenter
 * is built from three values in the fragment arguments, so those arguments must come from
 * createArguments: providePresenter throws if any key is missing or has the wrong type. Typing in
 * the number, date and CVV fields reports each change as in focus, and leaving a field makes the
 * presenter check the stored value again as not in focus. The presenter sends the whole
 * PayScreenState back through showPayScreen, which sets the progress bar, the submit button and
 * each field's status. Back press, a tap on the label and collapsing the sheet all lead to the
 * presenter's close confirmation.
 */
package com.talvovan.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import app.ui.bottomsheet.BottomSheetFragment
import app.ui.insets.setInsetsListener
import app.util.addCardDateFormatter
import app.util.addCardNumberFormatter
import com.talvovan.pay.databinding.FragmentPayBinding
import app.di5.resolve
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import pay.di.PayInjection
import payment.screen.PayScreenState
import payment.screen.PayScreenView
import payment.screen.ScreenDimens
import paygateway.PaymentGatewayConfiguration

class PayFragment : BottomSheetFragment<FragmentPayBinding>(), PayScreenView {

    /**
     * Moxy fills this with the instance from providePresenter; being lateinit, it throws if read
     * before that.
     */
    @InjectPresenter
    lateinit var presenter: PayPresenter

    /**
     * Создаем/пересоздаем view
     */
    override fun createBinding(inflater: LayoutInflater, parent: FrameLayout) =
        FragmentPayBinding.inflate(inflater, parent, false)

    /**
     * При создании view вешаются слушатели на всю фигню
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are attached each time a view is created, so a recreated view is wired again
        // to the current presenter.
        bindListeners()
    }

    /**
     * Создание презентора
     */
    @ProvidePresenter
    fun providePresenter(): PayPresenter = PayInjection.PRESENTER.resolve {
        // Each value is cast with as?, so a missing key and a value of another type both end in
        // IllegalArgumentException carrying the key name.
        val source = arguments?.get(KEY_SOURCE) as? PayScreenSource ?: throw IllegalArgumentException(KEY_SOURCE)
        val tag = arguments?.get(KEY_TAG) as? String ?: throw IllegalArgumentException(KEY_TAG)
        val gatewayConfig = arguments?.get(KEY_PAYMENT_GATEWAY_CONFIG) as? PaymentGatewayConfiguration<*> ?: throw IllegalArgumentException(KEY_PAYMENT_GATEWAY_CONFIG)
        // The three values reach the presenter's DI definition as one KoinData parameter.
        parametersOf(PayPresenter.KoinData(source, tag, gatewayConfig))
    }

    /**
     * Обработка нажатия кнопки "назад"
     */
    override fun shouldInterceptBackPress(): Boolean {
        // The presenter shows the leave/stay dialog, and true is returned for every back press, so
        // that dialog decides what happens.
        presenter.requestClose()
        return true
    }

    override val title = "CartOrderScreen_AddNewCard"

    /**
     * Обновляем стейт
     */
    override fun showPayScreen(payScreenState: PayScreenState) = binding.run {

        // Example: with isLoading true the spinner becomes visible and the button turns INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        progressBar.isVisible = payScreenState.isLoading

        submitButton.isInvisible = payScreenState.isLoading

        // Field one holds the card number, field two the expiry date and field three the CVV, as
        // wired in bindListeners; each shows the status the validator computed.
        inputFieldOne.applyState(payScreenState.cardNumberState.status)
        inputFieldThree.applyState(payScreenState.cardCvvState.status)
        inputFieldTwo.applyState(payScreenState.cardDateState.status)
    }

    /**
     * Свернулся попап
     */
    override fun onCollapsed() {
        // Collapsing does not close the screen directly: the presenter asks first, and choosing to
        // stay calls resetForm.
        presenter.showCloseDialog()
    }

    override fun resetForm() {
        // Reached from the stay button of the dialog shown after collapsing.
        refreshSheet()
    }

    /**
     * Вешаем слушатели на поля и кнопки
     */
    private fun bindListeners() = binding.run {

        // Отступ кнопки подтверждения с учетом нижней системной панели
        submitButton.setInsetsListener { _, insets, _ ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            // The margin is the fixed dimen plus the current bottom system bar inset, recomputed
            // on each dispatch rather than added to the old margin. Example: a 16px dimen and a
            // 48px bar give 64px.
            submitButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = resources.getDimensionPixelSize(ScreenDimens.bottomMargin) + bottom
            }

            insets
        }

        // A tap on the label counts as a close request and goes through the same dialog as back
        // press.
        labelText.setOnClickListener {
            presenter.requestClose()
        }

        submitButton.setOnClickListener {
            // The presenter validates all fields again before anything is sent.
            presenter.confirmPayment()
        }

        // The date and number fields report formatted text through their formatter callbacks,
        // while the CVV field uses a plain text listener; all three mark the user as still in the
        // field.
        inputFieldTwo.run {
            validationField.addCardDateFormatter { newDate ->
                presenter.onDateChanged(newDate, isInFocus = true)
            }
        }
        inputFieldOne.run {
            validationField.addCardNumberFormatter { newNumber ->
                presenter.onCardNumberChanged(newNumber, isInFocus = true)
            }
        }
        inputFieldThree.run {
            setOnTextChangedListener {
                presenter.onCvvChanged(it, isInFocus = true)
            }
        }

        // These calls pass no arguments, so the presenter checks the value it already holds, with
        // isInFocus false.
        inputFieldOne.setOnFieldFocusLost {
            presenter.onCardNumberChanged()
        }
        inputFieldThree.setOnFieldFocusLost {
            presenter.onCvvChanged()
        }
        inputFieldTwo.setOnFieldFocusLost {
            presenter.onDateChanged()
        }

        checkBox.setChecked(true)
        // Each later change of the box is passed to setSaveCard.
        checkBox.setCheckBoxListener { _, isChecked ->
            presenter.setSaveCard(isChecked)
        }
    }

    companion object {
        private const val KEY_TAG = "extra_tag"
        private const val KEY_SOURCE = "extra_source"
        private const val KEY_PAYMENT_GATEWAY_CONFIG = "extra_payment_gateway_config"

        /**
         * Builds the Bundle that providePresenter reads; bundleOf throws IllegalArgumentException
         * if the configuration's runtime type is not one a Bundle can hold.
         */
        fun createArguments(
            tag: String,
            payScreenSource: PayScreenSource,
            paymentGatewayConfiguration: PaymentGatewayConfiguration<*>,
        ) = bundleOf(
            KEY_TAG to tag,
            KEY_SOURCE to payScreenSource,
            KEY_PAYMENT_GATEWAY_CONFIG to paymentGatewayConfiguration
        )
    }
}
