/*
 * Presents a RecyclerView as a RowListView: the constructor gives it a vertical
 * LinearLayoutManager and a CardListAdapter built on this object, which keeps the current rows and
 * the callbacks set through the interface.
 */
package pay.ui.adapter

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import pay.ui.CardListAdapter
import ui.ListRowView
import ui.RowListView

/** The card list screen's rows in its RecyclerView, with the "new card" row last. */
class CardsAdapter(private val recycler: RecyclerView) : RowListView {
    private var rows: List<ListRowView> = emptyList()
    private var onRowSelected: (Int) -> Unit = {}
    private var onScrollEnd: () -> Unit = {}
    private val adapter = CardListAdapter(this)

    init {
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
    }

    override fun setRows(rows: List<ListRowView>) {
        this.rows = rows
        // The whole list is redrawn, because no diff of the old and new rows is made.
        adapter.notifyDataSetChanged()
    }

    override fun getRows(): List<ListRowView> = rows

    override fun setOnRowSelected(block: (Int) -> Unit) {
        onRowSelected = block
    }

    override fun setOnScrollEnd(block: () -> Unit) {
        onScrollEnd = block
    }

    override fun getOnScrollEnd(): () -> Unit = onScrollEnd

    override fun setSelectedIndex(position: Int) {
        // A negative position leaves the scroll where it is.
        if (position >= 0) recycler.scrollToPosition(position)
    }
}
