// Stand-in for FlexibleItemDecoration of flexible-adapter-ui (not served): keeps the item view types
// and the edge flag; with no offset and no divider set, as the app uses it, it adds no space.
package eu.davidea.flexibleadapter.common

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

open class FlexibleItemDecoration(private val context: Context) : RecyclerView.ItemDecoration() {
    private val viewTypes = mutableListOf<Int>()
    private var withEdge = false

    fun addItemViewType(viewType: Int): FlexibleItemDecoration = apply { viewTypes.add(viewType) }

    fun withEdge(withEdge: Boolean): FlexibleItemDecoration = apply { this.withEdge = withEdge }
}
