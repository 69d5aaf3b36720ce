/*
 * A bottom sheet shows a takeaway place's address and hours, plus date and time wheels. It sends
 * every user action to TakeawayOptionsPresenter and draws whatever the presenter pushes through
 * the TakeawayView callbacks. The wheels start empty. showTimeSlotsPages fills both wheels after
 * verification, and showTimeSlots refreshes only the time wheel when the date changes. hideLoading
 * closes the whole sheet, and a collapsed sheet asks the presenter to finish navigation.
 */
package com.talvovan.app.screens.takeawayoptions

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import app.di3.PresenterDependencies
import app.order.delivery.TakeawayOptionsState
import app.order.delivery.TakeawayView
import app.ui.bottomsheet.BottomSheetFragment
import com.talvovan.app.databinding.FragmentDeliveryOptionsBinding
import com.talvovan.client.R
import app.di5.resolve
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.koin.core.parameter.parametersOf
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage

class TakeawayOptionsFragment : BottomSheetFragment<FragmentDeliveryOptionsBinding>(),
    TakeawayView {

    override val title: String
        get() = "CartOrderScreen"

    @InjectPresenter
    lateinit var presenter: TakeawayOptionsPresenter

    @ProvidePresenter
    fun providePresenter(): TakeawayOptionsPresenter =
        PresenterDependencies.TAKEAWAY_OPTIONS_PRESENTER.resolve {
            // The fragment must be added with a tag, or requireNotNull throws. The presenter uses
            // this tag as the key for its results relay and its address results.
            parametersOf(requireNotNull(tag))
        } as TakeawayOptionsPresenter

    override fun showTimeSlots(slots: List<TimeSlot>) {
        binding.whenChooserTime.setData(slots.map { it.time })
    }

    override fun showTimeSlotsPages(
        timeSlotsPages: List<TimeSlotsPage>,
        datePosition: Int,
        timePosition: Int
    ) {
        binding.whenChooserDate.setData(timeSlotsPages.map { it.name })
        binding.whenChooserDate.setSelectedItemPosition(datePosition)
        // If datePosition is outside the page list, the time wheel gets an empty list instead of
        // failing.
        binding.whenChooserTime.setData(timeSlotsPages.getOrNull(datePosition)?.slots?.map { it.time }
            ?: emptyList<String>())
        binding.whenChooserTime.setSelectedItemPosition(timePosition)
    }

    override fun hideLoading() {
        // This dismisses the sheet and does not toggle a spinner. The presenter calls it on back,
        // on confirm and on errors that arrive before any data has loaded.
        closeSheet()
    }

    override fun openIntent(intent: Intent) {
        startActivity(intent)
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun showErrorState(show: Boolean) {
        binding.error.isVisible = show
    }

    override fun showEmpty() {
        // The presenter calls this after every verification result, success or failure, to take
        // down the progress group.
        binding.progressGroup.isVisible = false
    }

    override fun onCollapsed() {
        // closeScreen reports the close to analytics and then finishes through the router.
        presenter.closeScreen()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.close.setOnClickListener {
            presenter.goBack()
        }

        binding.pickButton.setOnClickListener {
            presenter.confirmSelection()
        }

        binding.takeawayBg.setOnClickListener {
            presenter.openMap()
        }

        // Only the position matters here. selectDate looks the page up in the presenter's own view
        // data and then pushes the matching times back through showTimeSlots.
        binding.whenChooserDate.setOnItemSelectedListener { _, _, position ->
            presenter.selectDate(position)
        }
        binding.whenChooserTime.setOnItemSelectedListener { _, _, position ->
            presenter.selectTime(position)
        }

        val typeface = ResourcesCompat.getFont(requireContext(), R.font.bb_inter_medium)
        binding.whenChooserDate.setTypeface(typeface)
        binding.whenChooserTime.setTypeface(typeface)
        // The wheels stay empty until the first successful verification calls showTimeSlotsPages.
        binding.whenChooserDate.setData(emptyList<String>())
        binding.whenChooserTime.setData(emptyList<String>())

        binding.error.setOnReloadClickListener {
            presenter.retryLoad()
        }
    }

    override fun showLoading() {
        binding.progressGroup.isVisible = true
    }

    override fun showState(data: TakeawayOptionsState) {
        binding.takeawayTitle.text = data.title
        binding.takeawayTime.text = data.desc
    }

    override fun createBinding(inflater: LayoutInflater, container: FrameLayout) =
        FragmentDeliveryOptionsBinding.inflate(inflater, container, false)
}
