/*
 * Adds FastAdapter helpers that notify a change for a given item, swap one model in place with a
 * payload, and install a CustomItemFilter. The filter passes the query to QueryMatcher items and
 * lets all other items through.
 */
package app.fastadapter

import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.adapters.ModelAdapter

internal fun <Item : IItem<out RecyclerView.ViewHolder>> FastAdapter<Item>.notifyItemChanged(
        item: Item,
        payload: Any
) {

    notifyAdapterItemChanged(getPosition(item), payload)

}

internal fun <Model> ModelAdapter<Model, IItem<out RecyclerView.ViewHolder>>.replaceModelItem(
        item: Model,
        position: Int,
        payload: Any
) {

    // intercept turns the model into an adapter item; when it yields null, nothing is replaced or
    // notified.
    val adapterItem = intercept(item)
            ?: return

    if (isUseIdDistributor) {
        idDistributor.checkId(adapterItem)
    }

    itemList.items[position] = adapterItem
    // position is local to this adapter, so it is mapped to the global position first.
    fastAdapter?.notifyItemChanged(getGlobalPosition(position), payload)

}

fun <T : IItem<out RecyclerView.ViewHolder>> ItemAdapter<T>.attachItemFilter() {

    itemFilter = CustomItemFilter(this)
    // Items that are not QueryMatcher always pass the filter
    itemFilter.filterPredicate = { item, sequence ->
        (item as? QueryMatcher)?.matchesQuery(sequence.toString()) ?: true
    }

}
