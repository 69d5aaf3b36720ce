package app.fastadapter

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemFilter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil

internal class CustomItemFilter<Model, Item : IItem<out RecyclerView.ViewHolder>>(
        private val modelAdapter: ModelAdapter<Model, Item>
) : ItemFilter<Model, Item>(modelAdapter) {

    /**
     * Results go to FastAdapterDiffUtil.set together with the adapter. The cast assumes results.values holds a
     * List<Item>.
     */
    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
        FastAdapterDiffUtil.set(modelAdapter, results.values as List<Item>)
    }

}
