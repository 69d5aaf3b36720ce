/*
 * Shows a search row whose only bound content is the hint text taken from its data. Its identifier
 * is its view type, so every SearchItem2 shares one identifier, while equality and hashCode follow
 * the data.
 */
package app.pridelin

import android.view.LayoutInflater
import android.view.ViewGroup
import com.talvovan.app.databinding.ItemRestaurantSearchBinding
import com.talvovan.client.R

class SearchItem2(
        private val data: SearchItemData
) : com.mikepenz.fastadapter.binding.AbstractBindingItem<ItemRestaurantSearchBinding>() {

    override var identifier: Long = type.toLong()

    override fun equals(other: Any?): Boolean = data == (other as? SearchItem2)?.data

    override val type: Int get() = R.id.itemRestaurantSearch

    override fun hashCode(): Int = data.hashCode()

    override fun bindView(
            binding: ItemRestaurantSearchBinding,
            payloads: List<Any>
    ) {
        binding.root.hint = data.hint
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): ItemRestaurantSearchBinding =
            ItemRestaurantSearchBinding.inflate(inflater, parent, false)

}
