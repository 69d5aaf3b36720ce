/*
 * Shows one page of time slots in a four-column grid and reports a tapped slot, together with the
 * page's name, to a TimeSlotListener. The page is a plain object, so it drives its own
 * MvpDelegate: attaching in init binds TimePickerPagePresenter, and the presenter's first attach
 * sends the slot rows back through showItems. A tap runs onItemClick, presenter.selectTimeSlot,
 * showTimeSlot, then onTimeSlotChosen.
 */
package com.talvovan.app.view.timePickerDialog.timepicker

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.order.items.TimeSlotItem
import app.order.timeslot.TimeSlotView
import com.talvovan.app.databinding.ItemTimePickerPageBinding
import itemdecoration.SpacingDecoration
import eu.davidea.flexibleadapter.FlexibleAdapter
import moxy.MvpDelegate
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import moxy.presenter.ProvidePresenterTag
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

class TimePickerPage(
    val binding: ItemTimePickerPageBinding,
    val pageName: String,
    private val timeSlots: List<TimeSlot>,
    private val listener: TimeSlotListener
) : TimeSlotView, FlexibleAdapter.OnItemClickListener {
    @InjectPresenter
    lateinit var presenter: TimePickerPagePresenter

    @ProvidePresenter
    fun createPresenter(): TimePickerPagePresenter {
        return TimePickerPagePresenter(timeSlots)
    }

    /**
     * The presenter tag is pageName plus the slot list's hash, so pages built with the same
     * pageName and slots are given the same stored presenter, holding the slot list it was created with.
     */
    @ProvidePresenterTag(presenterClass = TimePickerPagePresenter::class)
    fun getPresenterTag(): String {
        return pageName + ":" + timeSlots.hashCode()
    }

    /**
     * These two properties must stay declared above init. Attaching there uses mvpDelegate and can
     * lead to showItems, which needs listAdapter already set.
     */
    private val listAdapter = FlexibleAdapter<TimeSlotItem>(emptyList(), this)
    private var mvpDelegate = MvpDelegate(this)

    interface TimeSlotListener {
        fun onTimeSlotChosen(pageName: String, time: TimeSlot)
    }

    init {
        mvpDelegate.onCreate()
        mvpDelegate.onAttach()

        // Each later window attach or detach of binding.root attaches or detaches this page as the
        // presenter's view.
        binding.root.addOnAttachStateChangeListener(object :
            View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                mvpDelegate.onAttach()
            }

            override fun onViewDetachedFromWindow(v: View) {
                mvpDelegate.onDetach()
            }
        })

    }

    override fun showTimeSlot(time: TimeSlot) {
        listener.onTimeSlotChosen(pageName = pageName, time = time)
    }

    override fun onItemClick(view: View, position: Int): Boolean {
        // A position with no item, where getItem gives null, is ignored but still returns true.
        listAdapter.getItem(position)?.let {
            presenter.selectTimeSlot(it.timeSlot)
        }
        return true
    }

    override fun showItems(items: List<TimeSlotItem>) {
        binding.recyclerView.let { recyclerView ->
            listAdapter.apply {
                // Replaces the adapter's items with the new list.
                updateDataSet(items)
                recyclerView.adapter = this
            }

            recyclerView.layoutManager =
                GridLayoutManager(recyclerView.context, 4)

            // showItems may run more than once on the same RecyclerView, so the spacing decoration
            // is added only when none exists, which keeps the gaps from stacking.
            if (recyclerView.itemDecorationCount == 0) {
                recyclerView.addItemDecoration(
                    SpacingDecoration(recyclerView.context)
                        .setSpace(16)
                        .setIncludeStart(true)
                        .setIncludeEnd(true)
                        .setIncludeEdges(true)
                )
            }
        }
    }
}
