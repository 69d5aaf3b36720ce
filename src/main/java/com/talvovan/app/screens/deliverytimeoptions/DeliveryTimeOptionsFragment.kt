/*
 * Shows a bottom sheet with a date chooser and a time chooser for picking a delivery or pickup
 * slot. User clicks and selections are forwarded to DeliveryTimeOptionsPresenter. The presenter
 * calls back through the DeliveryTimeSlotsView methods to fill the choosers, toggle progress and
 * error views, and close the sheet. Collapsing the sheet ends the screen through the presenter.
 */
package com.talvovan.app.screens.deliverytimeoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import com.talvovan.app.databinding.FragmentDeliveryTimeOptionsBinding
import com.talvovan.client.R
import app.di.delivery.BasketInjections
import app.di5.resolve
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import app.timeslots.DeliveryTimeSlotsView
import app.ui.bottomsheet.BottomSheetFragment

class DeliveryTimeOptionsFragment : BottomSheetFragment<FragmentDeliveryTimeOptionsBinding>(), DeliveryTimeSlotsView {

  @InjectPresenter
  lateinit var presenter: DeliveryTimeOptionsPresenter

  override fun createBinding(inflater: LayoutInflater, container: FrameLayout): FragmentDeliveryTimeOptionsBinding {
    return FragmentDeliveryTimeOptionsBinding.inflate(inflater, container, false)
  }

  @ProvidePresenter
  fun providePresenter(): DeliveryTimeOptionsPresenter {
    // The fragment tag is passed as the Koin parameter, so requireNotNull throws if the fragment
    // was added without a tag.
    return BasketInjections.DELIVERY_TIME_OPTIONS_PRESENTER.resolve { org.koin.core.parameter.parametersOf(requireNotNull(tag)) }
  }

  override fun showContent() {
    // Shows the progress group; the presenter calls this when the slot request is subscribed.
    binding.progressGroup.visibility = View.VISIBLE
  }

  override fun showTimeSlotsPages(timeSlotsPages: List<TimeSlotsPage>, datePosition: Int, timePosition: Int) {
    binding.apply {
      val dates = timeSlotsPages.map { timeSlotsPage ->
        timeSlotsPage.name
      }
      whenChooserDate.setData(dates)
      whenChooserDate.setSelectedItemPosition(datePosition)
      // If datePosition has no page, getOrNull yields null and the time chooser gets an empty list
      // instead of failing.
      val times = timeSlotsPages.getOrNull(datePosition)?.slots?.map { timeSlot ->
        timeSlot.time
      }.orEmpty()
      whenChooserTime.setData(times)
      whenChooserTime.setSelectedItemPosition(timePosition)
    }
  }

  override fun showTimeSlots(slots: List<TimeSlot>) {
    binding.apply {
      val times = slots.map { timeSlot ->
        timeSlot.time
      }
      whenChooserTime.setData(times)
      // Resetting to position 0 matches the presenter, which selects the first slot of a newly
      // chosen date.
      whenChooserTime.setSelectedItemPosition(0)
    }
  }

  override val title: String get() = "CartOrderScreen"

  override fun setErrorVisible(isError: Boolean) {
    binding.error.visibility = if (isError) View.VISIBLE else View.GONE
  }

  override fun hideLoading() {
    binding.progressGroup.visibility = View.GONE
  }

  override fun showLoading() {
    // Closing the sheet is how the presenter dismisses this screen, both after apply/close and
    // after a first-load error.
    closeSheet()
  }

  override fun showMessage(message: String) {
    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
  }

  override fun onCollapsed() {
    // Reaching the collapsed state finishes the screen through the presenter's onDoneClicked.
    presenter.onDoneClicked()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    with(binding) {
      close.setOnClickListener { presenter.onCloseClicked() }
      pickButton.setOnClickListener { presenter.onApply() }

      whenChooserDate.setOnItemSelectedListener { _, _, position ->
        presenter.onDateSelected(position = position)
      }

      whenChooserTime.setOnItemSelectedListener { _, _, position ->
        presenter.onTimeSelected(position = position)
      }

      val typeface = ResourcesCompat.getFont(requireContext(), R.font.bb_inter_medium)
      whenChooserDate.setTypeface(typeface)
      whenChooserTime.setTypeface(typeface)
      // Both choosers start empty until the presenter delivers the first slot pages.
      whenChooserDate.setData(emptyList<String>())
      whenChooserTime.setData(emptyList<String>())

      error.setOnReloadClickListener {
        presenter.onReloadClicked()
      }
    }
  }
}
