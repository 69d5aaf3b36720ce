/*
 * Base provider whose order starts at -1 and whose FastAdapter stays null until assigned.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

abstract class AbstractItemProvider<Item : AdapterItem<out RecyclerView.ViewHolder>> :
    ItemProvider<Item> {

    override var order: Int = -1
    override var fastAdapter: FastAdapter<Item>? = null
}
