/*
 * Shows one key-value total row from SubtotalItemData. Equality and hash use the whole data, so
 * the same key with a new value counts as changed content.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrderSubtotalBinding
import com.talvovan.client.R

internal class SubtotalItem(
    private val data: SubtotalItemData
) : BindingDelegateAdapter<ItemOrderSubtotalBinding>() {

    /**
     * The identifier comes from the key, so each total row is diffed as its own row.
     */
    override var identifier: Long = data.key.hashCode().toLong()
    override val type: Int
        get() = R.id.itemOrderSubtotal

    override fun onBindingPartiallyBound(binding: ItemOrderSubtotalBinding, payloads: List<Any>) {
        binding.keyText.text = data.key
        binding.valueText.text = data.value
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderSubtotalBinding =
        ItemOrderSubtotalBinding.inflate(inflater, parent, false)

    /**
     * For anything that is not a SubtotalItem the cast yields null data, which never equals this
     * non-null data, so the result is false.
     */
    override fun equals(other: Any?): Boolean =
        data == (other as? SubtotalItem)?.data

    override fun hashCode(): Int =
        data.hashCode()
}
