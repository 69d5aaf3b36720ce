/*
 * Shows the card list and its header, with CardsListViewModel doing all of the binding.
 * onViewCreated binds the layout, wraps its RecyclerView in a CardsAdapter, and starts watching
 * the selected index. Each index change hands the same adapter back to the view model to rebind.
 * Binding and adapter exist only between onViewCreated and onDestroyView.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.payments.PaySdkHolder
import com.yandex.pay.core.R
import com.yandex.pay.core.databinding.TelnotiaCardsListFragmentBinding
import pay.ui.adapter.CardsAdapter
import pay.utils.createLazy
import pay.viewmodel.CardsListViewModel

class CardsListFragment : BaseViewModelFragment<CardsListViewModel>(R.layout.telnotia_cards_list_fragment) {

    companion object {

        fun create(): CardsListFragment {
            return CardsListFragment()
        }
    }

    private val coreComponent by createLazy(PaySdkHolder::get)

    /**
     * The factory runs on first access to viewModel, which happens in onViewCreated, so
     * requireActivity() works at that point.
     */
    override val viewModel: CardsListViewModel by viewModels {
        CardsListViewModel.Factory(
            application = requireActivity().application,
            parentViewModel = sharedViewModel,
            metrica = coreComponent.metrica,
        )
    }

    private var binding: TelnotiaCardsListFragmentBinding? = null
    private var cardsAdapter: CardsAdapter? = null

    /**
     * requireNotNull throws when called before onViewCreated or after onDestroyView.
     */
    private val requireBinding: TelnotiaCardsListFragmentBinding
        get() = requireNotNull(binding)

    private val requireAdapter: CardsAdapter
        get() = requireNotNull(cardsAdapter)

    override fun onDestroyView() {
        // The fragment can outlive its view, so these references are cleared to release the
        // destroyed view hierarchy.
        binding = null
        cardsAdapter = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding = TelnotiaCardsListFragmentBinding.bind(view)

        cardsAdapter = CardsAdapter(requireBinding.recyclerView)

        // The emitted index is not used, because every change rebinds the whole list through the
        // view model.
        viewModel.getSelectedIndex().observe(viewLifecycleOwner) { onCardsChanged(it) }

        bindHeader()

        // Binds at once, without waiting for the first LiveData delivery, which comes only after
        // the view lifecycle reaches STARTED.
        submitCards()
    }

    private fun onCardsChanged(newSelectedCardIndex: Int?) {
        submitCards()
    }

    private fun submitCards() {
        viewModel.bindView(requireAdapter)
    }

    private fun bindHeader() {
        viewModel.bindHeader(requireBinding.header)
    }
}
