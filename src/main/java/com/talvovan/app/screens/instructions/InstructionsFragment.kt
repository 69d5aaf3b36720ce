/*
 * Shows the filtered list of courier instructions that InstructionsPresenter supplies, and sends
 * every user action back to that presenter. The presenter is built with the PayTransferInfo passed
 * in the arguments, and it drives the view through showInstructions, showNoInternet and
 * toggleProgress. Taps on rows, the toolbar arrow, the home menu item and the retry button are
 * turned into presenter calls. The list and the no-internet placeholder take turns being visible,
 * so each view method shows one and hides the other.
 */
package com.talvovan.app.screens.instructions

import eu.davidea.flexibleadapter.FlexibleAdapter
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.bottomsheet.BaseFragment
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.FragmentInstructionsBinding
import com.talvovan.client.R
import app.instruction.InstructionItem
import app.di3.PresenterDependencies
import app.di5.named
import eu.davidea.flexibleadapter.items.IFlexible
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.navigation2.Activatable
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import transfer.TransferInstructionsView
import app.ui.gone
import app.ui.invisible
import app.ui.visible
import app.ui.setVisibleOrGone

class InstructionsFragment : BaseFragment(), TransferInstructionsView, FlexibleAdapter.OnItemClickListener, Activatable {

    @InjectPresenter
    lateinit var presenter: InstructionsPresenter
    /**
     * CreateMethod.BIND binds to the view already inflated from getLayoutId instead of inflating a
     * new one.
     */
    private val binding: FragmentInstructionsBinding by viewBinding(CreateMethod.BIND)

    /**
     * The adapter starts empty and registers this fragment as its listener, so row taps reach
     * onItemClick; setupViews attaches it to the list.
     */
    private val adapter = FlexibleAdapter<IFlexible<*>>(emptyList(), this)

    /**
     * This is read lazily, the first time createPresenter runs; a missing or non-PayTransferInfo
     * argument throws IllegalArgumentException with the key as its message, so callers must build
     * the fragment with createArguments.
     */
    private val payTransferInfo: PayTransferInfo by lazy {
        (arguments?.get(EXTRA_PAY_TRANSFER_INFO) as? PayTransferInfo) ?: throw IllegalArgumentException(
            EXTRA_PAY_TRANSFER_INFO
        )
    }

    override val title get() = "OrderMainTask"
    override fun getLayoutId() = R.layout.fragment_instructions
    /**
     * The back action always goes to the presenter and returns false; the toolbar arrow and the
     * home menu item both route through here.
     */
    override fun isActive(): Boolean {
        presenter.onBackClicked()
        return false
    }

    /**
     * This replaces the whole data set with one InstructionItem per instruction and undoes any
     * placeholder that showNoInternet left visible.
     */
    override fun showInstructions(instructions: List<Instruction>) {
        binding.list.visible()
        binding.noInternetPlaceholder.root.gone()

        adapter.updateDataSet(instructions.map { InstructionItem(it) })
    }

    /**
     * Only InstructionItem rows consume the click; any other item type returns false.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        val item = adapter.getItem(position)
        if (item is InstructionItem) {
            presenter.onInstructionClick(item.instruction)
            return true
        }

        return false
    }

    override fun toggleProgress(show: Boolean) {
        binding.progress.setVisibleOrGone(show)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                isActive()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    override fun showNoInternet() {
        // invisible rather than gone keeps the list's layout space while the placeholder covers
        // it.
        binding.list.invisible()
        binding.noInternetPlaceholder.root.visible()
    }

    private fun setupViews() = with(binding) {
        binding.toolbar.run {
            setTitle(getString(R.string.courier_instructions))
            setNavigationIcon(R.drawable.ic_arrow_back_legacy)
            setNavigationOnClickListener { isActive() }
        }

        binding.list.run {
            adapter = this@InstructionsFragment.adapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // Retry runs the full load again; a success then calls showInstructions, which hides the
        // placeholder.
        binding.noInternetPlaceholder.retryButton.setOnClickListener { presenter.reload() }
    }

    @ProvidePresenter
    fun createPresenter(): InstructionsPresenter = PresenterDependencies.INSTRUCTIONS_PRESENTER.named {
        parametersOf(payTransferInfo)
    }

    companion object {
        /**
         * This stores the transfer info under the same private key that payTransferInfo reads
         * back.
         */
        fun createArguments(transferInfo: PayTransferInfo): Bundle =
            bundleOf(EXTRA_PAY_TRANSFER_INFO to transferInfo)
    }
}

private const val EXTRA_PAY_TRANSFER_INFO = "extra_pay_transfer_info"
