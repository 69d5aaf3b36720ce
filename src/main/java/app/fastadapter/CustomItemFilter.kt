package app.fastadapter

import android.widget.Filter
import androidx.recyclerview.widget.RecyclerView
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemFilter
import com.mikepenz.fastadapter.adapters.ModelAdapter
import rl.c_2

internal class CustomItemFilter<Model, Item : IItem<out RecyclerView.ViewHolder>>(
        private val modelAdapter: ModelAdapter<Model, Item>
) : ItemFilter<Model, Item>(modelAdapter) {

    /**
     * Results go to c_2.f together with the adapter. The cast assumes results.values holds a
     * List<Item>.
     */
    override fun publishResults(constraint: CharSequence?, results: Filter.FilterResults) {
        c_2.f(modelAdapter, results.values as List<Item>)
    }

}
