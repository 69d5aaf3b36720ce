/*
 * Bottom-sheet dialog that lists cities for the user to pick, driven by a Moxy presenter built
 * from the initial city id and source stored in the Bundle from createArgs. The presenter pushes
 * list states into renderState, which switches between content, progress and error views and diffs
 * CityItem rows into the adapter. Row taps, the close control and the retry control call into the
 * presenter. The presenter ends the flow with closeScreen, which hands a chosen city to a parent
 * implementing CityResultListener and dismisses the sheet.
 */
package com.talvovan.locationpicker.screen.cities

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import app.citypicker.CityItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import app.decoration.ItemSpacingDecoration
import app.di5.resolve
import app.locationpicker.LocationPickerModule
import moxy.MvpBottomSheetDialogFragment
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import ru.pridanor.locationpicker.R
import ru.pridanor.locationpicker.databinding.FragmentAddressCities2Binding
import app.util.setFullscreenBottomSheet
import ui.locationpicker.CityListState as CityState
import ui.locationpicker.CityResultListener
import ui.locationpicker.LocationPickerView
import ui.locationpicker.LocationSource as CitiesScreenSource

class CitiesFragment : MvpBottomSheetDialogFragment(), LocationPickerView {

    companion object {
        /**
         * These keys must match the ones read in createPresenter; the source is stored as a
         * Serializable, which is how it is read back.
         */
        fun createArgs(initialCityId: String, source: CitiesScreenSource): Bundle {
            return bundleOf(
                "ARGS_INITIAL_CITY_ID" to initialCityId,
                "ARGS_SCREEN_SOURCE" to source
            )
        }
    }

    @InjectPresenter
    lateinit var presenter: CitiesPresenter

    /**
     * CreateMethod.BIND binds to the view returned by onCreateView, so that method must keep
     * inflating fragment_address_cities2.
     */
    private val binding by viewBinding<FragmentAddressCities2Binding>(CreateMethod.BIND)

    private val itemAdapter = ItemAdapter<IItem<out RecyclerView.ViewHolder>>()
    private val fastAdapter = FastAdapter.with(itemAdapter)

    @ProvidePresenter
    fun createPresenter(): CitiesPresenter {
        // Moxy calls this to build the presenter. A missing id makes requireNotNull throw
        // IllegalArgumentException, and a missing source makes the cast fail.
        return LocationPickerModule.citiesPresenter.resolve {
            val args = requireArguments()
            val initialCityId = args.getString("ARGS_INITIAL_CITY_ID")
            val source = args.getSerializable("ARGS_SCREEN_SOURCE") as CitiesScreenSource
            parametersOf(requireNotNull(initialCityId), source)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate because the style must be set before onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NO_TITLE, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setFullscreenBottomSheet()
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_address_cities2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.textView4.setOnClickListener(::onCloseClick)
        binding.errorView.setOnReloadClickListener(::onRetryClick)

        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = fastAdapter
        binding.recyclerView.addItemDecoration(
            ItemSpacingDecoration(binding.root.context).addSpace(
                R.id.item_city,
                startEdgeSpace = R.dimen.cities_list_padding,
                endEdgeSpace = R.dimen.cities_list_padding
            )
        )

        // Only CityItem rows are passed to the presenter, and returning true marks the click as
        // handled.
        fastAdapter.onClickListener = { view, adapter, item, position ->
            if (item is CityItem) {
                presenter.onCitySelected(item.data)
                true
            } else {
                false
            }
        }
    }

    private fun onCloseClick(view: View) {
        presenter.close()
    }

    private fun onRetryClick(view: View) {
        presenter.reload()
    }

    override fun closeScreen(city: CityResult?) {
        // The city is passed on only if the parent fragment implements the listener and the city
        // is non-null. The sheet is dismissed in every case, and the state-loss variant avoids a
        // crash if state was already saved.
        when (parentFragment) {
            is CityResultListener -> city?.let {
                (parentFragment as CityResultListener).onCitySelected(it)
            }
        }
        dismissAllowingStateLoss()
    }

    override fun renderState(state: CityState) {
        // Exactly one of these three views shows for Success, Loading or Failure; any other state
        // hides all three.
        binding.contentGroup.isVisible = state is CityState.Success
        binding.progressBar.isVisible = state is CityState.Loading
        binding.errorView.isVisible = state is CityState.Failure
        when (state) {
            is CityState.Success -> {
                binding.textView1.text = state.version
                // The new rows are diffed against the current ones rather than replacing the list
                // wholesale, so unchanged rows keep their views.
                FastAdapterDiffUtil.set(itemAdapter, state.cities.map { CityItem(it) })
            }
            else -> {
            }
        }
    }

}
