/*
 * Shows one delivery time slot as a list row by writing the slot's time string into a single text
 * view. Item identity rests on that time string alone. Two TimeSlot values with the same time
 * therefore count as the same row for equality.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemTimeSlotBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import ru.pridanor.core.data.model.responses.orders.verifiy.TimeSlot

class TimeSlotItem(val timeSlot: TimeSlot) : AbstractFlexibleItem<TimeSlotItem.TimeSlotHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_time_slot

    override fun equals(other: Any?): Boolean {
        // Only timeSlot.time is compared, so other TimeSlot contents do not affect equality.
        return other is TimeSlotItem && other.timeSlot.time == timeSlot.time
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: TimeSlotHolder,
        position: Int,
        payloads: List<Any>?,
    ) {
        // Binds afresh from the holder's view on every call and ignores payloads, so each bind
        // rewrites the full text.
        val binding = ItemTimeSlotBinding.bind(holder.itemView)
        binding.textView.text = timeSlot.time
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ): TimeSlotHolder = TimeSlotHolder(view, adapter)

    class TimeSlotHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
    ) : FlexibleViewHolder(view, adapter)
}
