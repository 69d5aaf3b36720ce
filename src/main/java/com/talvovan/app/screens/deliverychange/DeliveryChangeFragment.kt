/*
 * Shows the change options for a cash delivery in a bottom-sheet dialog and passes the user's
 * actions on to DeliveryChangePresenter. The caller passes the order amount and banknote
 * denominations through createArguments, and must show the fragment with a tag. createPresenter
 * reads all three back and hands them to the presenter through dependency resolution. The
 * presenter draws the list through showData, which diffs the options into a FastAdapter list. Taps
 * on a row, the close button and a dialog cancel each call back into the presenter.
 */
package com.talvovan.app.screens.deliverychange

import android.os.Bundle
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding

import com.talvovan.app.databinding.FragmentDeliveryChangeBinding
import com.talvovan.client.R

import delivery.change.DeliveryChangeItem
import delivery.change.DeliveryOption

import app.decoration.ItemSpacingDecoration

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem

import java.math.BigDecimal

import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter

import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.di3.PresenterDependencies
import app.di5.resolve
import org.koin.core.parameter.parametersOf
import app.view.DataView

class DeliveryChangeFragment : MvpBottomSheetDialogFragment(), DataView {

    @InjectPresenter
    lateinit var presenter: DeliveryChangePresenter

    private val binding: FragmentDeliveryChangeBinding by viewBinding(CreateMethod.BIND)

    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    @ProvidePresenter
    fun createPresenter(): DeliveryChangePresenter {
        // Parameters go in the order of the presenter's first constructor parameters: tag, amount,
        // denominations. A missing tag fails in requireNotNull. A missing or mistyped argument
        // throws IllegalArgumentException carrying the bundle key.
        return PresenterDependencies.DELIVERY_CHANGE_PRESENTER.resolve {
            parametersOf(
                requireNotNull(tag),
                arguments?.get(ARGS_AMOUNT) as? BigDecimal
                    ?: throw IllegalArgumentException(ARGS_AMOUNT),
                arguments?.get(ARGS_BANKNOTE_DENOMINATION) as? List<BigDecimal>
                    ?: throw IllegalArgumentException(ARGS_BANKNOTE_DENOMINATION)
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated here, and the binding delegate, set to BIND, binds to this
        // already-created view, so binding can be used only from onViewCreated on.
        return inflater.inflate(R.layout.fragment_delivery_change, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set in onCreate, before the dialog is built, to take effect.
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.BottomSheetDialogTheme_NullShape
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(binding) {
            close.setOnClickListener(::onCloseClick)

            list.layoutManager = LinearLayoutManager(context)
            list.adapter = fastAdapter
            list.addItemDecoration(
                ItemSpacingDecoration(binding.root.context).addSpace(
                    viewType = R.id.itemDeliveryChangeRoot,
                    spaceBetweenEnd = R.dimen.margin_s
                )
            )
        }

        // Returning true consumes taps on change rows; other item types are left unhandled.
        fastAdapter.onClickListener = { _, _, item, _ ->
            if (item is DeliveryChangeItem) {
                presenter.selectOption(item.option)
                true
            } else {
                false
            }
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // A back press or an outside tap reports the same close event as the close button.
        presenter.trackCancel()
    }

    private fun onCloseClick(view: View) {
        presenter.onCloseClick()
    }

    override fun showData(data: List<DeliveryOption>) {
        FastAdapterDiffUtil.set(itemAdapter, data.map(::DeliveryChangeItem))
    }

    companion object {
        private const val ARGS_AMOUNT = "DeliveryChangeFragment.ARGS_AMOUNT"
        private const val ARGS_BANKNOTE_DENOMINATION =
            "DeliveryChangeFragment.ARGS_BANKNOTE_DENOMINATION"

        fun createArguments(amount: BigDecimal, banknoteDenomination: List<BigDecimal>) = bundleOf(
            ARGS_AMOUNT to amount,
            ARGS_BANKNOTE_DENOMINATION to banknoteDenomination
        )
    }
}
