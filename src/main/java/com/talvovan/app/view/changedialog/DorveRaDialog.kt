/*
 * A bottom sheet for choosing a change amount: it shows the options built by DorveRaPresenter as a
 * list and passes list taps, amount edits, confirm and close to that presenter. It draws whatever
 * state the presenter renders. The presenter is created from the arguments that newInstance puts
 * in the bundle, so the sheet must be built through newInstance. The amount-field subscription
 * lives from onViewCreated until onDestroyView.
 */
package com.talvovan.app.view.changedialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import android.widget.EditText
import android.widget.LinearLayout
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.dorvera.ChangeLayout
import app.dorvera.DorveRaState
import app.dorvera.DorveRaView
import com.talvovan.app.databinding.DialogChangeAmountPickerBinding
import changeamount.ChangeAmountItem
import com.talvovan.client.R
import com.jakewharton.rxbinding3.widget.textChanges
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.decoration.ItemSpacingDecoration
import app.di3.PresenterDependencies
import app.ui.insets.disposeBy
import java.math.BigDecimal
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import io.reactivex.disposables.CompositeDisposable
import ru.pridanor.core.delegates.propertyDelegate

/**
 * Text that does not parse as a number, such as "12a", reads as zero rather than throwing, so
 * callers always get an amount.
 */
private val EditText.value: BigDecimal get() = text.toString().toBigDecimalOrNull() ?: BigDecimal.ZERO

/**
 * The custom-amount step of the sheet: the amount field takes the place of the banknote list.
 */
private fun LinearLayout.transitionToEnd() {
    // Both lookups are null-safe, so a layout without either view is left unchanged instead of
    // crashing.
    findViewById<View>(R.id.changeAmountEdit)?.visibility = View.VISIBLE
    findViewById<View>(R.id.storeList)?.visibility = View.GONE
}

class DorveRaDialog : MvpBottomSheetDialogFragment(), DorveRaView {

    /**
     * The delegate inflates the binding on first access, which happens in onCreateView.
     */
    private val binding: DialogChangeAmountPickerBinding by viewBinding(CreateMethod.INFLATE)

    @InjectPresenter
    lateinit var presenter: DorveRaPresenter

    /**
     * A missing argument, or one that is not a BigDecimal, falls back to zero instead of failing.
     */
    private val orderPrice: BigDecimal by lazy {
        (arguments?.get(ARG_ORDER_PRICE) as? BigDecimal) ?: BigDecimal.ZERO
    }

    private val requestTag: String by lazy {
        // Unlike the price, a missing or non-String tag throws, with the key as the message.
        requireNotNull(arguments?.get(ARG_TAG) as? String) { ARG_TAG }
    }

    /**
     * Holds the amount-field subscription and is cleared when the view is destroyed.
     */
    private val destroyDisposables = CompositeDisposable()

    private val itemAdapter = ItemAdapter<ChangeAmountItem>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set here because the style must be applied before the dialog is created.
        setStyle(STYLE_NO_TITLE, R.style.BaseBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() rather than dispose() keeps the container usable when the view is created again.
        destroyDisposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setCancelable(true)

        // The listener's Boolean result is the presenter's, which reports the click as handled.
        fastAdapter.onClickListener = ::onItemClick

        binding.storeList.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = fastAdapter
            addItemDecoration(
                ItemSpacingDecoration(requireContext())
                    .setSpaceBetweenEnd(R.dimen.margin_m)
            )
        }

        // skipInitialValue stops the current text from being sent as an edit when subscribing, so
        // only user typing reaches the presenter.
        binding.changeAmountEdit
            .textChanges()
            .skipInitialValue()
            .subscribe { onAmountChanged(it) }
            .disposeBy(destroyDisposables)

        binding.applyChangeButton.setOnClickListener { onConfirmClicked(it) }
        binding.closeButton.setOnClickListener { onCloseClicked(it) }
    }

    @ProvidePresenter
    fun createPresenter(): DorveRaPresenter = PresenterDependencies.CHANGE_PICKER_PRESENTER.resolve {
        parametersOf(requestTag, orderPrice)
    }

    /**
     * Runs when the user cancels the sheet, for example with back or a tap outside, since the
     * sheet is cancelable. Closing through dismissAllowingStateLoss does not come through here.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        presenter.onDismissed()
    }

    private fun onItemClick(
        view: View?,
        adapter: IAdapter<ChangeAmountItem>,
        item: ChangeAmountItem,
        position: Int
    ): Boolean {
        return presenter.onItemSelected(item.changeData)
    }

    override fun hideProgress() {
        // The presenter calls this to close the sheet. Allowing state loss lets it close even
        // after the fragment's state has been saved.
        dismissAllowingStateLoss()
    }

    private fun onAmountChanged(amount: CharSequence) {
        // The field is parsed again through value, so the emitted text is not used.
        presenter.onAmountEdited(binding.changeAmountEdit.value)
    }

    private fun onConfirmClicked(view: View) {
        presenter.onConfirmClicked(binding.changeAmountEdit.value)
    }

    private fun onCloseClicked(view: View) {
        presenter.onCloseClicked()
    }

    private fun expandSheet() {
        binding.root.transitionToEnd()
    }

    override fun render(state: DorveRaState) {
        // The switch goes one way only. No state brings the banknote list back.
        if (state.layoutState == ChangeLayout.CUSTOM_CHANGE) {
            expandSheet()
        }

        binding.changeAmountTitle.setText(state.title)
        binding.applyChangeButton.isEnabled = state.isReadyEnabled

        // The whole list is replaced on every render, rebuilt from the state's items.
        itemAdapter.set(state.items.map { ChangeAmountItem(it) })
    }

    companion object {
        private val ARG_ORDER_PRICE by propertyDelegate()
        private val ARG_TAG by propertyDelegate()

        fun newInstance(price: BigDecimal, tag: String): DorveRaDialog {
            return DorveRaDialog().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_ORDER_PRICE, price)
                    putString(ARG_TAG, tag)
                }
            }
        }
    }
}
