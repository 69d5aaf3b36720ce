/*
 * Declares a list of rows with selection by index and a scroll-end callback that can be read back.
 */
package ui

interface RowListView {
    fun setRows(rows: List<ListRowView>)
    fun getRows(): List<ListRowView>
    fun setOnRowSelected(block: (Int) -> Unit)
    fun setOnScrollEnd(block: () -> Unit)
    fun getOnScrollEnd(): () -> Unit
    fun setSelectedIndex(position: Int)
}
