/*
 * Maps view-type ints to view-holder factories, with lookup, a presence check and a put that
 * returns a Boolean.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface ItemTypeFactoryMap<ItemVHFactory : ViewHolderFactory<out RecyclerView.ViewHolder>> {

    fun get(type: Int): ItemVHFactory

    fun hasType(type: Int): Boolean

    fun put(type: Int, item: ItemVHFactory): Boolean

}
