/*
 * Exposes click and long-click hooks, both typed as LongClickHandler over view, provider, item and
 * position, returning Boolean.
 */
package fastadapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import handlers.LongClickHandler

interface EventHookProvider<Item : AdapterItem<out RecyclerView.ViewHolder>> {
    val onLongClickHook: LongClickHandler<View, ItemProvider<Item>, Item, Int, Boolean>
    val onClickHook: LongClickHandler<View, ItemProvider<Item>, Item, Int, Boolean>
}
