package pay.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.payments.PaySdkHolder
import com.yandex.pay.core.R
import com.yandex.pay.core.databinding.TelnotiaBindCardFragmentBinding
import pay.viewmodel.BindCardViewModel
import ui.CardsHeader

/** The new-card form of the pay sheet. */
class BindCardFragment : BaseViewModelFragment<BindCardViewModel>(R.layout.telnotia_bind_card_fragment) {
    companion object {
        fun newInstance(): BindCardFragment = BindCardFragment()
    }

    override val viewModel: BindCardViewModel by viewModels {
        BindCardViewModel.Factory(requireActivity().application, sharedViewModel, PaySdkHolder.get().metrica)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = TelnotiaBindCardFragmentBinding.bind(view)
        CardsHeader().bind(CardsHeader.Action.Close { viewModel.close() }, binding.header)
        viewModel.inProgress.observe(viewLifecycleOwner) { binding.bindCardButton.setInProgress(it) }
        viewModel.problem.observe(viewLifecycleOwner) {
            binding.titleView.error = it
            // The error's "!" shows its text only while the label has focus, which a label never gets.
            binding.cardNumberInput.setLabel(it.orEmpty())
        }
        binding.bindCardButton.setOnClickListener {
            viewModel.bind(
                binding.cardNumberInput.value,
                binding.expirationDateInput.month,
                binding.expirationDateInput.year,
                binding.cvnInput.value
            )
        }
    }
}
