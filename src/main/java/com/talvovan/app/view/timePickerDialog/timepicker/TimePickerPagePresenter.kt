/*
 * Holds one page's fixed slot list and maps each slot to a TimeSlotItem for the view on the first
 * view attach only. A selected slot is sent straight back to the view, and nothing is stored.
 */
package com.talvovan.app.view.timePickerDialog.timepicker

import app.order.items.TimeSlotItem
import app.order.timeslot.TimeSlotView
import moxy.InjectViewState
import moxy.MvpPresenter
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

@InjectViewState
class TimePickerPagePresenter(private val timeSlots: List<TimeSlot>) :
    MvpPresenter<TimeSlotView>() {

    private fun presentSlots() {
        viewState.showItems(
            timeSlots.map { TimeSlotItem(timeSlot = it) }
        )
    }

    fun selectTimeSlot(timeSlot: TimeSlot) {
        viewState.showTimeSlot(timeSlot)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        presentSlots()
    }
}
