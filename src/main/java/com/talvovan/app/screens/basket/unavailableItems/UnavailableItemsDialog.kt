/*
 * Shows a non-cancelable bottom sheet listing basket dishes, with a full-width delete button
 * pinned to the sheet's bottom once the dialog appears. The dish list travels in fragment
 * arguments built by createArguments. providePresenter hands it to the presenter, which returns
 * view states that are rendered as UnavailableServiceItem rows through a FastAdapter. Back presses
 * and the delete button both go to the presenter, and the presenter answers with reset, which
 * dismisses the sheet.
 */
package com.talvovan.app.screens.basket.unavailableItems

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogUnavailableItemsBinding
import com.talvovan.app.databinding.ViewFixedDialogButtonBinding
import com.talvovan.client.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import app.decoration.ItemSpacingDecoration
import app.di3.PresenterDependencies
import app.unavailableservice.UnavailableServiceItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import com.mikepenz.fastadapter.FastAdapter
import ru.pridanor.core.data.model.etc.basket.v2.BasketUnavailableDish
import app.menu.UnavailableDishesView
import app.menu.UnavailableItemViewState

class UnavailableItemsDialog : MvpBottomSheetDialogFragment(), UnavailableDishesView {
    /**
     * The delegate binds to the view inflated in onCreateView, so it is read only from
     * onViewCreated onward.
     */
    private val binding by viewBinding<DialogUnavailableItemsBinding>()

    /**
     * The ItemAdapter holds the rows and FastAdapter wraps it for the RecyclerView. setNewList
     * replaces every row at once.
     */
    private val items = ItemAdapter<UnavailableServiceItem>()
    private val adapter = FastAdapter.with(items)

    @InjectPresenter
    lateinit var presenter: UnavailableItemsPresenter

    override fun showUnavailableDishes(unavailableDishes: List<UnavailableItemViewState>) {
        items.setNewList(unavailableDishes.map { UnavailableServiceItem(it) })
    }

    @ProvidePresenter
    fun providePresenter(): UnavailableItemsPresenter =
        PresenterDependencies.UNAVAILABLE_ITEMS_PRESENTER.resolve {
            // The cast is unchecked: a missing or non-List argument throws
            // IllegalArgumentException naming the key, but the element types are not checked here.
            // The fragment's tag and the list are the resolver parameters.
            val dishes = arguments?.get(ARG_UNAVAILABLE_LIST) as? List<BasketUnavailableDish>
                ?: throw IllegalArgumentException(ARG_UNAVAILABLE_LIST)
            parametersOf(tag, dishes)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so that it is applied before onCreateDialog builds the
        // dialog.
        setStyle(
            STYLE_NO_TITLE,
            R.style.BottomSheetDialogTheme_NullShape
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            (dialog as BottomSheetDialog).apply {
                // The button is added on show, once the sheet's layout exists. If no container
                // view is found, the safe call skips adding it.
                setOnShowListener {
                    addDeleteButton(it)
                }
                // Every key event is consumed, so the dialog's own back handling never runs and
                // back presses go only to the presenter.
                setOnKeyListener { _, keyCode, _ ->
                    // handle back button click
                    if (keyCode == KeyEvent.KEYCODE_BACK) presenter.onDismissRequested()
                    // consume event
                    true
                }
            }
            // This sets the fragment's flag, so touches outside the sheet do not cancel it either;
            // dismissal happens only through reset.
            isCancelable = false
        }

    private fun addDeleteButton(dialogInterface: DialogInterface) {
        val container = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.container)
        val buttonView = ViewFixedDialogButtonBinding.inflate(
            LayoutInflater.from(
                requireContext()
            )
        )

        // Bottom gravity inside the FrameLayout container pins the button to the sheet's lower
        // edge, over the list.
        buttonView.root.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply { gravity = Gravity.BOTTOM }
        buttonView.button.setText(R.string.basket__delete_from_basket)
        buttonView.button.setOnClickListener { presenter.onDeleteConfirmed() }

        container?.addView(buttonView.root)
    }

    /**
     * This inflates the same layout that the binding delegate later reads.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.dialog_unavailable_items, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.unavailableList.apply {
            adapter = this@UnavailableItemsDialog.adapter
            // The first and last rows get the top-gap dimension, so the list has equal space above
            // and below.
            addItemDecoration(
                ItemSpacingDecoration(requireContext())
                    .setSpaceOnFirst(R.dimen.basket_unavailable_list_top_gap)
                    .setSpaceBetweenEnd(R.dimen.basket_unavailable_left_and_right_space)
                    .setSpaceOnLast(R.dimen.basket_unavailable_list_top_gap)
            )
        }
    }

    /**
     * This is the single dismissal path; the presenter calls it after both back and delete.
     */
    override fun reset() {
        dismiss()
    }

    companion object {
        private const val ARG_UNAVAILABLE_LIST = "ARG_UNAVAILABLE_LIST"

        /**
         * providePresenter reads the list back under this same key and expects a List of
         * BasketUnavailableDish.
         */
        fun createArguments(services: List<BasketUnavailableDish>): Bundle = bundleOf(
            ARG_UNAVAILABLE_LIST to services
        )
    }
}
