/*
 * Works as a plain RecyclerView.Adapter that hands every adapter callback to a wrapped
 * FastAdapter. An open subclass can then override single callbacks while FastAdapter keeps doing
 * item creation, binding and recycling. Counts, ids and view types all come from the FastAdapter,
 * so positions match its items one to one unless a subclass changes them. Observers are registered
 * on both adapters, so change notifications raised through either one reach the same RecyclerView.
 */
package pagination.footer

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.listeners.EventHook
import android.view.View

open class FastAdapterWrapper<Item : IItem<out RecyclerView.ViewHolder>>(
    private val fastAdapter: FastAdapter<Item>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        fastAdapter.onAttachedToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        fastAdapter.onBindViewHolder(holder, position)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        fastAdapter.onBindViewHolder(holder, position, payloads)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return fastAdapter.onCreateViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        fastAdapter.onDetachedFromRecyclerView(recyclerView)
    }

    override fun onFailedToRecycleView(holder: RecyclerView.ViewHolder): Boolean {
        return fastAdapter.onFailedToRecycleView(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        fastAdapter.onViewAttachedToWindow(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        fastAdapter.onViewDetachedFromWindow(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        fastAdapter.onViewRecycled(holder)
    }

    /**
     * Registering on super lets this adapter's own notify calls reach the observer. Registering on
     * fastAdapter lets changes made inside FastAdapter's item adapters reach it too.
     */
    override fun registerAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.registerAdapterDataObserver(observer)
        fastAdapter.registerAdapterDataObserver(observer)
    }

    /**
     * Removes the observer from both places, matching registration, so neither adapter keeps
     * notifying a detached RecyclerView.
     */
    override fun unregisterAdapterDataObserver(observer: RecyclerView.AdapterDataObserver) {
        super.unregisterAdapterDataObserver(observer)
        fastAdapter.unregisterAdapterDataObserver(observer)
    }

    fun addEventHook(eventHook: EventHook<out Item>) {
        fastAdapter.addEventHook(eventHook)
    }

    /**
     * Nullable because FastAdapter may have no item at the position.
     */
    fun getItem(position: Int): Item? {
        return fastAdapter.getItem(position)
    }

    /**
     * Passing null clears the listener on the wrapped FastAdapter.
     */
    fun setOnLongClickListener(value: ((View?, IAdapter<Item>, Item, Int) -> Boolean)?) {
        fastAdapter.onLongClickListener = value
    }

    /**
     * Counts only FastAdapter's items. A subclass that adds rows must override this together with
     * the type and id lookups.
     */
    override fun getItemCount(): Int {
        return fastAdapter.itemCount
    }

    override fun getItemId(position: Int): Long {
        return fastAdapter.getItemId(position)
    }

    override fun getItemViewType(position: Int): Int {
        return fastAdapter.getItemViewType(position)
    }
}
