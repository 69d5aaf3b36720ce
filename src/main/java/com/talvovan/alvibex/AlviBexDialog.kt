/*
 * Shows payment cards in a bottom sheet and forwards user actions to an AlviBexPresenter, which
 * drives the screen through the AlviBexView callbacks. The presenter is built from the fragment
 * arguments written by createArguments, so the dialog must be created with those arguments.
 * showState switches between the list, error and progress views and diffs the card list into the
 * adapter. showCard updates a single row's loading indicator in place. A click on a row's trailing
 * icon removes the card, a long click selects it, and tapping the title confirms.
 */
package com.talvovan.alvibex

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.card.AlviBexView
import app.card.AlviBexViewState
import app.alvibex.state.AlviBexItemLoad
import app.decoration.ItemSpacingDecoration
import app.alvibex.di.AlviBexDependencies
import app.fastadapter.notifyItemChanged
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import alvibex.AlviBexItem
import com.talvovan.alvibex.databinding.DialogAlviBexBinding
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.listeners.ClickEventHook
import app.di5.resolveDefault
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.responses.orders.neworder.PaymentType
import ui.alvibex.AlviBexPaymentData

class AlviBexDialog : MvpBottomSheetDialogFragment(), AlviBexView {

    companion object ArgsFactory {
        /**
         * These keys must match the ones read in createPresenter; if a key differs, requireNotNull
         * throws when the presenter is built.
         */
        fun createArguments(
            paymentTypes: List<PaymentType>,
            source: AlviBexSource,
            paymentGateway: String
        ) = bundleOf(
            "TAG_PAYMENT_GATEWAY" to paymentGateway,
            "PAYMENT_TYPES" to paymentTypes,
            "SOURCE" to source
        )
    }

    @InjectPresenter
    lateinit var presenter: AlviBexPresenter

    @ProvidePresenter
    fun createPresenter(): AlviBexPresenter = AlviBexDependencies.PRESENTER.resolveDefault {
        // A missing or wrongly typed argument fails requireNotNull, with the key name as the
        // message. A missing fragment tag becomes an empty string instead of failing.
        val args = AlviBexPresenter.KoinData(
            tag = tag.orEmpty(),
            paymentTypes = requireNotNull(arguments?.get("PAYMENT_TYPES") as? List<PaymentType>) {
                "PAYMENT_TYPES"
            },
            source = requireNotNull(arguments?.get("SOURCE") as? AlviBexSource) {
                "SOURCE"
            },
            gateway = requireNotNull(arguments?.get("TAG_PAYMENT_GATEWAY") as? String) {
                "TAG_PAYMENT_GATEWAY"
            }
        )
        parametersOf(args)
    }

    /**
     * BIND binds to the view returned by onCreateView instead of inflating its own, so binding
     * must not be read before onViewCreated.
     */
    private val binding by viewBinding<DialogAlviBexBinding>(CreateMethod.BIND)

    /**
     * showState replaces the contents of this adapter, and showCard searches it for a row.
     */
    private val itemAdapter = ItemAdapter<AlviBexItem>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // The presenter is told after the default cancel handling, for example when the user
        // presses back or taps outside the sheet.
        presenter.onCancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.AlviBexDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_alvi_bex, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setup adapter
        binding.recyclerView.adapter = fastAdapter

        // setup spacing
        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(requireContext())
                .setBothEdgeSpace(R.dimen.grid_4)
                .setSpaceBetweenEnd(R.dimen.grid_1)
                .setSpaceOnFirst(R.dimen.grid_1_5)
                .setSpaceOnLast(R.dimen.grid_1_5)
        )

        // setup error view
        binding.errorView.setOnReloadClickListener { presenter.reload() }

        // Confirmation is wired to the title text, not to a separate button.
        binding.titleText.setOnClickListener { presenter.onConfirm() }

        // set click listener
        fastAdapter.apply {
            addEventHook(ItemClickHandler())
            // Returning true consumes the long click, so it is not handled as an ordinary click.
            onLongClickListener = { _, _, item, _ ->
                presenter.selectCard(item.alviBexPaymentData)
                true
            }
        }
    }

    override fun showState(state: AlviBexViewState) {
        binding.apply {
            // Example: with isLoading true and isError false, the list is hidden and only the
            // progress bar shows. With both flags false, only the list shows.
            recyclerView.isGone = state.isLoading or state.isError
            errorView.isVisible = state.isError
            progressBar.isVisible = state.isLoading
        }

        // The new items are diffed against the current ones, so only changed rows are rebound. An
        // empty payments list clears the adapter.
        FastAdapterDiffUtil.set(itemAdapter, state.payments.map { AlviBexItem(it) })
    }

    override fun showCard(card: AlviBexPaymentData, isLoading: Boolean) {
        // Rows are matched by paymentData equality, and nothing happens if no row holds the card.
        // A AlviBexItemLoad payload is sent instead of a full change.
        itemAdapter.adapterItems
            .find { it.alviBexPaymentData == card }
            ?.let { fastAdapter.notifyItemChanged(it, AlviBexItemLoad(isLoading)) }
    }

    private inner class ItemClickHandler : ClickEventHook<AlviBexItem>() {

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<AlviBexItem>, item: AlviBexItem) {
            presenter.removeCard(item.alviBexPaymentData)
        }

        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            // Only the trailing icon of an AlviBexViewHolder gets the click listener. For any
            // other holder, null means no hook is attached.
            return (viewHolder as? AlviBexItem.AlviBexViewHolder)?.binding?.trailingIcon
        }
    }
}
