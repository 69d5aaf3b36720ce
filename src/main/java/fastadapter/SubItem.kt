/*
 * Marks an AdapterItem as a possible child in an expandable item's subItems.
 */
package fastadapter

import androidx.recyclerview.widget.RecyclerView

interface SubItem<VH : RecyclerView.ViewHolder> : AdapterItem<VH>
