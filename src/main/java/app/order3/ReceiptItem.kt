/*
 * Static receipt row with no data or binding logic; it only inflates its layout.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrderReceiptBinding
import com.talvovan.client.R

internal class ReceiptItem : BindingDelegateAdapter<ItemOrderReceiptBinding>() {

    /**
     * The identifier is the layout id, so every ReceiptItem instance is the same row to the list.
     */
    override var identifier: Long = type.toLong()
    override val type: Int
        get() = R.id.itemOrderReceipt

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderReceiptBinding =
        ItemOrderReceiptBinding.inflate(inflater, parent, false)
}
