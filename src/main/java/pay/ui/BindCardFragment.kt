/*
 * Wires the new-card form to BindCardViewModel both ways: inProgress drives the bind button's
 * progress, problem picks one field to mark, a button tap passes the four current field values to
 * bind, and the header's close action calls close. Both observers use viewLifecycleOwner, so they
 * end with the view, and a recreated view gets the current values again.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import android.widget.TextView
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

    /**
     * The factory runs on the first access of viewModel, which must come after the fragment is
     * attached, because requireActivity throws otherwise.
     */
    override val viewModel: BindCardViewModel by viewModels {
        BindCardViewModel.Factory(requireActivity().application, sharedViewModel, PaySdkHolder.get().metrica)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = TelnotiaBindCardFragmentBinding.bind(view)
        CardsHeader().bind(CardsHeader.Action.Close { viewModel.close() }, binding.header)
        viewModel.inProgress.observe(viewLifecycleOwner) { binding.bindCardButton.setInProgress(it) }
        // A broken rule's code names its field, told there in words; the bank's own message goes on the number.
        val fields = mapOf("card_number" to Triple(binding.titleView, binding.cardNumberInput, R.string.pay_card_number_error),
            "expiration_date" to Triple(binding.expirationLabel, binding.expirationDateInput, R.string.pay_card_date_error),
            "cvn" to Triple(view.findViewById<TextView>(R.id.cvnLabel)!!, binding.cvnInput, R.string.pay_card_cvv_error))
        viewModel.problem.observe(viewLifecycleOwner) { problem ->
            val broken = fields[problem] ?: fields.getValue("card_number")
            fields.values.forEach { field ->
                val (label, input, words) = field
                // Every field is rewritten on each change, which clears old errors. For example,
                // problem "cvn" gives the cvn label the text of pay_card_cvv_error and null to the
                // other two, while "Card declined" is no key, so the number field shows it as it
                // is.
                val text = if (problem == null || field !== broken) null else if (problem in fields) getString(words) else problem
                label.error = text
                // The error's "!" shows its text only while the label has focus, which a label never gets.
                input.setLabel(text.orEmpty())
            }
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
