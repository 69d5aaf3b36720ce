/*
 * Drives the payment screen from two LiveData streams of PaymentViewModel: screen state and the
 * selected card. Each emission leads to bind calls that let the view model fill the header,
 * avatar, card item, checkout button and license text. render applies common steps first and then
 * a state-specific branch, which can rebind the card item, finish the flow or handle an error
 * outcome. onStart notifies the view model and loads data on every start, not only on the first
 * one. The view binding lives only between onViewCreated and onDestroyView.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.distinctUntilChanged
import cardbinding.ui.CardBindingComponent
import app.payments.PaySdkHolder
import com.yandex.pay.core.R
import com.yandex.pay.core.databinding.TelnotiaPaymentFragmentBinding
import app.payments.PaymentComponents as CoreComponent
import app.pay.SavedCard as Card
import app.pay.Outcome
import pay.ui.adapter.LicenseTextAdapter
import di.DependencyComponentProvider
import di.dependencyLazy
import pay.utils.createLazy
import pay.viewmodel.PaymentViewModel
import pay.viewmodel.PaymentViewModel.State

class PaymentFragment : BaseViewModelFragment<PaymentViewModel>(R.layout.telnotia_payment_fragment) {

    companion object {

        fun create(): PaymentFragment {
            return PaymentFragment()
        }
    }

    private val coreComponent by createLazy(PaySdkHolder::get)
    private val checkoutComponent by dependencyLazy { DependencyComponentProvider.getComponent(this) }

    /**
     * The router comes from the card-binding component and metrica from the core component, both
     * resolved lazily when viewModel is first accessed.
     */
    override val viewModel: PaymentViewModel by viewModels {
        PaymentViewModel.Factory(
            application = requireActivity().application,
            sharedViewModel = sharedViewModel,
            router = requireCheckoutComponent.router,
            metrica = requireCoreComponent.metrica,
        )
    }

    private var binding: TelnotiaPaymentFragmentBinding? = null

    private val requireCoreComponent: CoreComponent
        get() = coreComponent

    private val requireCheckoutComponent: CardBindingComponent
        get() = checkoutComponent

    private val requireBinding: TelnotiaPaymentFragmentBinding
        get() = requireNotNull(binding)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * onStart runs each time the fragment becomes started again, so loadData repeats when the user
     * returns to the screen.
     */
    override fun onStart() {
        super.onStart()

        viewModel.onScreenStarted()
        viewModel.loadData()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TelnotiaPaymentFragmentBinding.bind(view)

        // distinctUntilChanged drops emissions equal to the previous one, so the avatar is rebound
        // only when the selected card actually changes.
        viewModel
            .selectedCard()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { onSelectedCardChanged(it) }

        viewModel
            .state()
            .distinctUntilChanged()
            .observe(viewLifecycleOwner) { render(it) }

        bindAvatarClick()

        bindHeader()

        bindLicenseText()
    }

    private fun bindAvatarClick() {
        requireBinding.telnotiaHeaderView.setOnAvatarClickListener { viewModel.onAvatarClicked() }
    }

    /**
     * The new card is ignored; bindAvatar reads the current selection from the view model.
     */
    private fun onSelectedCardChanged(newSelectedCard: Card?) {
        updateAvatar()
    }

    private fun refreshState() {
        updateCheckoutButton()
        setButtonsEnabled(viewModel.isControlsEnabled())
    }

    /**
     * This differs from refreshState only by also rebinding the card item.
     */
    private fun resetState() {
        // Reset visible state and buttons
        bindCardItem()
        updateCheckoutButton()
        setButtonsEnabled(viewModel.isControlsEnabled())
    }

    /**
     * The checkout button is not in this group; its state is set only through bindCheckoutButton.
     */
    private fun setButtonsEnabled(isEnabled: Boolean) {
        with(requireBinding) {
            telnotiaLicenseAgreementText.isEnabled = isEnabled
            telnotiaHeaderView.isEnabled = isEnabled
            telnotiaCardItem.isEnabled = isEnabled
        }
        updateAvatar()
    }

    /**
     * A null outcome forces the controls on even when isControlsEnabled was false in refreshState.
     * Message and error outcomes force them off. Any other outcome keeps what refreshState set.
     */
    private fun handleError(outcome: Outcome?) {
        when (outcome) {
            null -> {
                bindCardItem()
                setButtonsEnabled(true)
            }
            is Outcome.MessageOutcome, is Outcome.ErrorOutcome -> {
                setButtonsEnabled(false)
                updateCheckoutButton()
            }
            else -> Unit
        }
    }

    private fun bindHeader() {
        viewModel.bindHeader(requireBinding.telnotiaHeaderView, viewLifecycleOwner)
    }

    private fun bindCardItem() {
        viewModel.bindCardItem(
            noCardsText = getString(R.string.payment_card_list_new_card_action),
            cardItem = requireBinding.telnotiaCardItem,
        )
    }

    private fun updateCheckoutButton() {
        viewModel.bindCheckoutButton(requireBinding.telnotiaCheckoutButton)
    }

    private fun updateAvatar() {
        viewModel.bindAvatar(requireBinding.telnotiaHeaderView.avatar)
    }

    private fun bindLicenseText() {
        viewModel.bindLicenseAgreement(
            licenseText = getText(R.string.license_agreement_text),
            licenseAgreement = LicenseTextAdapter(requireBinding.telnotiaLicenseAgreementText),
            activity = requireActivity(),
        )
    }

    /**
     * For example, Completed runs refreshState, then resetState, then finish. An Error carrying an
     * ErrorOutcome first enables controls per isControlsEnabled, then handleError disables them.
     */
    private fun render(state: State) {
        // Uses same logic for all cases
        refreshState()

        // Process distinct states
        when (state) {
            State.Initial,
            State.Loading,
            State.Empty,
            is State.Content -> resetState()
            State.Completed -> {
                // Clear state
                resetState()
                // This is called after the views are rebound, so the final state is drawn before
                // the flow ends.
                viewModel.finish()
            }
            is State.Error -> handleError(state.error)
        }
    }
}
