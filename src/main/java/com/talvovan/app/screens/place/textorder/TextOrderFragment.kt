/*
 * Shows a bottom sheet where the user types a free-text order and picks optional sub-instructions,
 * acting as the Moxy view for TextOrderPresenter. Launch values go into the arguments bundle built
 * by createArguments, are read lazily, and reach the presenter when createPresenter builds it. The
 * presenter then drives the screen through the OrderView callbacks for loading, empty state,
 * details and checkout enabling. List event hooks and button clicks send text edits, checkbox
 * toggles, focus changes, submit, reload and close back to the presenter.
 */
package com.talvovan.app.screens.place.textorder

import app.analytics10.EventSource
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import placelist.items.CheckBoxItemBinder
import binders.TextChangeItemBinder
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentTextOrderBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.CustomEventHook
import app.decoration.ItemSpacingDecoration
import app.di.place.PlaceModule
import app.di5.resolve
import app.transfer.instructions.TextOrderInstruction
import app.ui.items.OrderTextInputItem
import app.ui.items.SubInstructionItem
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.order5.OrderType2 as OrderType
import app.order5.OrderView
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.etc.PayTransferInfo
import ru.pridanor.core.data.model.responses.transfer.instructions.Instruction
import app.ui.insets.applyInsetsPadding
import app.ui.gone
import app.ui.invisible
import app.ui.visible
import app.ui.setVisibleOrGone

class TextOrderFragment : BottomSheetFragment<FragmentTextOrderBinding>(), OrderView {

  /**
   * The mode is stored as its enum name and turned back with valueOf. A missing or non-String
   * value fails requireNotNull with the key as its message, and an unknown name throws from
   * valueOf.
   */
  private val orderModeProvider by lazy {
    OrderType.valueOf(requireNotNull(arguments?.get(EXTRA_ORDER_MODE) as? String) { EXTRA_ORDER_MODE })
  }
  private val transferInfoProvider by lazy {
    arguments?.get(EXTRA_TRANSFER_INFO) as? PayTransferInfo
  }
  private val instructionProvider by lazy {
    arguments?.get(EXTRA_INSTRUCTION) as? Instruction
  }
  private val placeNameProvider by lazy { arguments?.get(EXTRA_PLACE_NAME) as? String }
  private val placeIdProvider by lazy { arguments?.get(EXTRA_PLACE_ID) as? String }
  /**
   * This value is required, so a missing source throws here and also makes title fail, because
   * title reads it.
   */
  private val sourceProvider by lazy {
    requireNotNull(arguments?.get(EXTRA_SOURCE) as? EventSource) { EXTRA_SOURCE }
  }

  /**
   * Computed on each read from the event source, not stored.
   */
  override val title: String get() = sourceProvider.sourceName

  /**
   * ItemAdapter holds the rows and FastAdapter wraps it for the RecyclerView, so row changes go
   * through itemsList.
   */
  private val itemsList = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
  private val itemsAdapter: FastAdapter<IItem<out RecyclerView.ViewHolder>> = FastAdapter.with(itemsList)

  @InjectPresenter
  lateinit var presenter: TextOrderPresenter

  /**
   * Packs every launch value into TextOrderPresenter.Args and resolves the presenter from
   * PlaceModule with them as parameters. Optional values that are absent from the arguments are
   * passed as null.
   */
  @ProvidePresenter
  fun createPresenter(): TextOrderPresenter {
    return PlaceModule.TEXT_ORDER_PRESENTER.resolve(parameters = {
      parametersOf(
          TextOrderPresenter.Args(
              orderModeProvider, transferInfoProvider, placeNameProvider,
              placeIdProvider, instructionProvider, sourceProvider))
    })
  }

  override fun createBinding(
      inflater: LayoutInflater, container: FrameLayout
  ): FragmentTextOrderBinding {
    return FragmentTextOrderBinding.inflate(inflater, container, false)
  }

  /**
   * Progress shows exactly while loading, and the list and checkout take the opposite state.
   */
  override fun showLoading(loading: Boolean) {
    binding.progress.setVisibleOrGone(loading)
    binding.textOrderList.visibility = if (!loading) View.VISIBLE else View.GONE
    binding.checkout.visibility = if (loading) View.GONE else View.VISIBLE
  }

  /**
   * Both the enabled flag and the text color change, so a disabled button also looks disabled.
   */
  override fun setCheckoutEnabled(enabled: Boolean) {
    binding.checkout.isEnabled = enabled
    binding.checkout.setTextColor(
        ContextCompat.getColor(requireContext(),
            if (enabled) R.color.colorWhite else R.color.colorOrderTextDisabled))
  }

  /**
   * Replaces the whole list: first the text input row with the current text and the mode's hint,
   * then one SubInstructionItem per sub-instruction in order, so 3 sub-instructions give 4 rows.
   * It also undoes showEmpty by showing the list and checkout and hiding the no-internet view.
   */
  override fun showOrderDetails(textOrder: String, subInstructions: List<TextOrderInstruction>) {
    binding.checkout.visible()
    binding.textOrderList.visible()
    binding.noInternet.gone()
    itemsList.setNewList(mutableListOf<IItem<out RecyclerView.ViewHolder>>().apply {
      add(OrderTextInputItem(textOrder, orderModeProvider.hintRes))
      addAll(subInstructions.map { SubInstructionItem(it) })
    })
  }

  /**
   * Uses invisible rather than gone, so the list and the button keep their layout space while the
   * no-internet view shows.
   */
  override fun showEmpty() {
    binding.checkout.invisible()
    binding.textOrderList.invisible()
    binding.noInternet.visible()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    setupContent()
  }

  /**
   * Collapsing the sheet counts as closing it, and the presenter is told.
   */
  override fun onCollapsed() {
    presenter.close()
  }

  /**
   * Reads binding, so it runs from onViewCreated once the view exists.
   */
  private fun setupContent() = with(binding) {
    root.applyInsetsPadding()

    // The button label depends on the order mode.
    checkout.setText(orderModeProvider.buttonTextRes)
    checkout.setOnClickListener { presenter.submitOrder() }
    noInternet.setOnReloadClickListener { presenter.reloadInstructions() }
    back.setOnClickListener { closeSheet() }

    val context = requireContext()
    textOrderList.layoutManager = LinearLayoutManager(context)
    textOrderList.adapter = itemsAdapter

    // Adds margins at both ends of the list, plus spacing per row type, matched by each item's
    // root view id.
    textOrderList.addItemDecoration(ItemSpacingDecoration(context)
        .setBothEdgeSpace(R.dimen.margin_m)
        .addSpace(R.id.itemOrderTextInputRoot, R.dimen.margin_m)
        .addSpace(R.id.itemSubinstructionRoot, spaceBetweenStart = R.dimen.margin_n, spaceBetweenEnd = R.dimen.margin_l))

    itemsAdapter.addEventHook(TextChangeItemBinder(R.id.etOrderDescription) {
      presenter.onTextChanged(it)
    })

    // The item's own isSelected is set before the presenter is told, so the list model matches the
    // checkbox.
    itemsAdapter.addEventHook(CheckBoxItemBinder<SubInstructionItem>(R.id.checkBox) { item, checked ->
      item.isSelected = checked

      presenter.onInstructionSelected(item.subInstruction.instruction, checked)
    })

    // Reports focus changes of the order description input to the presenter
    itemsAdapter.addEventHook(object : CustomEventHook<OrderTextInputItem>() {

      // Only the order text input row yields a view, and other holders give null, so no listener
      // is attached to them.
      override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
        return (viewHolder as? OrderTextInputItem.ViewHolder)?.binding?.descriptionInput
      }

      override fun attachEvent(view: View, viewHolder: RecyclerView.ViewHolder) {
        // The focus listener is set only when the bound view really is an EditText.
        if (view is EditText) {
          view.setOnFocusChangeListener { _, hasFocus -> presenter.onFocusChanged(hasFocus) }
        }
      }
    })
  }

  companion object {
    /**
     * These keys are shared by createArguments and the lazy readers above, so both sides must use
     * the same ones.
     */
    private const val EXTRA_ORDER_MODE = "extra_order_mode"
    private const val EXTRA_TRANSFER_INFO = "extra_transfer_info"
    private const val EXTRA_PLACE_NAME = "extra_place_name"
    private const val EXTRA_PLACE_ID = "extra_place_id"
    private const val EXTRA_INSTRUCTION = "extra_instruction"
    private const val EXTRA_SOURCE = "extra_source"

    /**
     * The order mode is stored by name to match the valueOf read, and null optional values are
     * read back as null.
     */
    fun createArguments(orderMode: OrderType, source: EventSource, placeName: String?, placeId: String?,
        payTransferInfo: PayTransferInfo?, instruction: Instruction?) = bundleOf(
        EXTRA_ORDER_MODE to orderMode.name,
        EXTRA_TRANSFER_INFO to payTransferInfo,
        EXTRA_PLACE_NAME to placeName,
        EXTRA_PLACE_ID to placeId,
        EXTRA_INSTRUCTION to instruction,
        EXTRA_SOURCE to source)
  }
}
