/*
 * Shows a full-screen address search inside a bottom sheet and passes user input to
 * SearchPresenter, which answers through the AddressView methods. Each edit of the search field
 * goes to onAddressChanged, and the presenter replies with showAddresses, showError,
 * showAddressText or closeScreen. A tap on a result row goes to onAddressSelected. closeScreen
 * hands a chosen address to the parent fragment. The presenter is built from two arguments, so the
 * fragment must be created with a bundle from createArguments.
 */
package com.talvovan.locationpicker.screen.search

import app.address.ui.AddressSelectionListener
import app.address.ui.AddressView
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.genericmap.model.UserLocation
import app.decoration.ItemSpacingDecoration
import org.koin.core.parameter.parametersOf
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.mikepenz.fastadapter.adapters.ItemAdapter
import app.di5.resolve
import app.map2.SearchAddress
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import app.locationpicker.LocationPickerModule
import ru.pridanor.locationpicker.R
import ru.pridanor.locationpicker.databinding.FragmentAddressSearch2Binding
import address.search.AddressSearchItem
import address.search.SearchItemData
import app.util.setNotDraggableFullscreenBottomSheet
import app.util.showKeyboard

internal class SearchFragment : MvpBottomSheetDialogFragment(), AddressView {

    /**
     * CreateMethod.BIND binds the view that already exists, so onCreateView has to inflate the
     * layout itself.
     */
    private val binding: FragmentAddressSearch2Binding by viewBinding(CreateMethod.BIND)
    /**
     * Holds the result rows that showAddresses replaces. fastAdapter wraps it and is what the
     * RecyclerView actually uses.
     */
    private val adapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(adapter)

    @InjectPresenter
    lateinit var presenter: SearchPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.LocationPickerTheme_AddressSearch
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setNotDraggableFullscreenBottomSheet()
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_address_search_2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping this view closes the screen without delivering an address.
        binding.secondTextView.setOnClickListener {
            presenter.dismissKeyboard()
        }

        with(binding.searchInput) {
            addTextChangedListener(object : TextWatcher {
                // A null Editable is treated as an empty query. The presenter drops empty queries,
                // so no search starts.
                override fun afterTextChanged(editable: Editable?) {
                    val text = editable?.toString() ?: ""
                    presenter.onAddressChanged(text)
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            })
            showKeyboard()
        }

        binding.searchIcon.setOnClickListener {
            // The presenter writes an empty string into the field. That goes through the
            // TextWatcher above as an empty query, so the list is cleared and no new search
            // begins.
            presenter.clearAddress()
        }

        with(binding.recyclerView) {
            layoutManager = LinearLayoutManager(this@SearchFragment.context)
            adapter = fastAdapter
            addItemDecoration(
                ItemSpacingDecoration(binding.root.context)
                    .addSpace(
                        R.id.address_search_item,
                        startEdgeSpace = R.dimen.address_search_item_padding,
                        endEdgeSpace = R.dimen.address_search_item_padding
                    )
            )
        }

        binding.errorView.setOnReloadClickListener {
            presenter.retrySearch()
        }

        // Returning true marks the click as handled. Rows that are not AddressSearchItem fall
        // through with false.
        fastAdapter.onClickListener = { _, _, item, position ->
            if (item is AddressSearchItem) {
                presenter.onAddressSelected(item.data, position)
                true
            } else {
                false
            }
        }
    }

    override fun showAddressText(address: String) {
        with(binding.searchInput) {
            // setText fires the TextWatcher, so any text shown here also becomes a new query in
            // the presenter.
            setText(address)
            // Puts the cursor at the end so typing appends. For example, "Main St, " has length 9,
            // so the cursor lands after the trailing space.
            setSelection(address.length)
        }
    }

    override fun showAddresses(addresses: List<SearchItemData>) {
        val addressesItems = addresses.map { AddressSearchItem(it) }
        // Diffs the new rows against the current ones and applies only the changes. An empty list
        // clears the results.
        FastAdapterDiffUtil.set(adapter, addressesItems)
    }

    override fun closeScreen(address: SearchAddress?) {
        // An address is delivered only when the parent fragment implements
        // AddressSelectionListener. With a null address or any other parent, the sheet is still
        // dismissed.
        val resultReceiver = parentFragment as? AddressSelectionListener
        address?.let { resultReceiver?.onAddressSelected(address) }
        // Allows dismissal even after the host state has been saved, instead of throwing.
        dismissAllowingStateLoss()
    }

    override fun showError(isError: Boolean) {
        // The error view and the result list are toggled in opposite ways, so exactly one of them
        // is visible.
        binding.errorView.isVisible = isError
        binding.recyclerView.isGone = isError
    }

    @ProvidePresenter
    fun providePresenter(): SearchPresenter {
        // requireNotNull throws if either argument is missing from the bundle.
        return LocationPickerModule.scope().resolve {
            val arguments = requireArguments()
            val initialAddress = arguments.getString(ARGS_INITIAL_ADDRESS)
            val location = arguments.getParcelable<UserLocation>(ARGS_LOCATION)
            parametersOf(
                requireNotNull(initialAddress),
                requireNotNull(location)
            )
        }
    }

    companion object {
        private const val ARGS_INITIAL_ADDRESS = "ARGS_INITIAL_ADDRESS"
        private const val ARGS_LOCATION = "ARGS_LOCATION"

        /**
         * Produces the only bundle layout providePresenter can read. Both keys are private to this
         * class.
         */
        internal fun createArguments(
            initialAddress: String,
            location: UserLocation
        ): Bundle {
            return bundleOf(
                ARGS_INITIAL_ADDRESS to initialAddress,
                ARGS_LOCATION to location,
            )
        }
    }
}
