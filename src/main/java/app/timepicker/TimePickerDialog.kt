/*
 * Shows time slots in a bottom sheet, with one pager tab for each TimeSlotsPage, and reports the
 * chosen slot through a results buffer keyed by a tag. Create it with newInstance: pages and
 * presenter read the "pages" and "arg_tag" arguments lazily and throw IllegalArgumentException if
 * either is missing. A tap on a slot sends a TimeSelection and closes the sheet.
 */
package app.timepicker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.di3.AppDependencies
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import com.talvovan.app.databinding.DialogPickTimeBinding
import com.talvovan.app.databinding.ItemTimePickerPageBinding
import com.talvovan.app.view.timePickerDialog.timepicker.TimePickerPage
import com.talvovan.client.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlotsPage
import timepicker.TimePickerPagerAdapter

class TimePickerDialog : BottomSheetDialogFragment(), TimePickerPage.TimeSlotListener {
    /**
     * BIND binds to the view that onCreateView inflates from dialog_pick_time, so that layout has
     * to contain the pager and the tabs.
     */
    private val binding by viewBinding<DialogPickTimeBinding>(CreateMethod.BIND)
    /**
     * Read on first use in setupPages; the cast relies on newInstance storing an ArrayList.
     */
    private val pages by lazy { arguments?.get("pages") as? ArrayList<TimeSlotsPage> ?: throw IllegalArgumentException("pages") }
    private val presenter by lazy {
        AppDependencies.SCREEN_RESULTS_BUFFER
            .resolve()
            .observeInfo(arguments?.get("arg_tag") as? String ?: throw IllegalArgumentException("arg_tag"))
    }

    private fun setupPages() {
        binding.pager.offscreenPageLimit = 1
        binding.pager.adapter = TimePickerPagerAdapter(
            pages.map {
                // Each page view is inflated up front with no parent, one binding per
                // TimeSlotsPage.
                TimePickerPage(
                    binding = ItemTimePickerPageBinding.inflate(layoutInflater),
                    pageName = it.name,
                    timeSlots = it.slots,
                    listener = this
                )
            }
        )
        // TabLayout builds its tabs from the pager's adapter, so the adapter is set first.
        binding.tabs.setupWithViewPager(binding.pager)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_pick_time, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupPages()
    }

    override fun onTimeSlotChosen(pageName: String, time: TimeSlot) {
        // The page name is sent with the slot, so the receiver knows which page the slot came
        // from.
        presenter.accept(TimeSelection(pageName = pageName, slot = time))
        dialog?.dismiss()
    }

    companion object Factory {
        fun newInstance(pages: List<TimeSlotsPage>, tag: String): TimePickerDialog {
            val dialog = TimePickerDialog()
            val args = Bundle()
            args.putParcelableArrayList("pages", ArrayList(pages))
            args.putString("arg_tag", tag)
            dialog.arguments = args
            return dialog
        }
    }
}
