/*
 * Binds a category header row from a CategoryState: a title, an optional count, and an expand icon
 * shown only for expandable categories.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.basket.model.CategoryState
import com.talvovan.app.databinding.ItemBasketCategoryHeaderBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class CategoryHeaderItem(val state: CategoryState) :
    AbstractBindingItem<ItemBasketCategoryHeaderBinding>() {
    /**
     * Taken from the state's hashCode, so a header whose state changes gets a new identifier.
     */
    override var identifier: Long = state.hashCode().toLong()
    override val type: Int
        get() = R.id.itemBasketCategoryHeaderRoot

    override fun bindView(
        binding: ItemBasketCategoryHeaderBinding,
        payloads: List<Any>
    ) {
        super.bindView(binding, payloads)
        binding.header.setText(state.title)
        binding.count.setText(state.count.toString())
        // A null count hides the count view, so the text set just above is not shown.
        binding.count.isVisible = state.count != null
        binding.expandIcon.isVisible = state.isExpandable
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemBasketCategoryHeaderBinding {
        return ItemBasketCategoryHeaderBinding.inflate(inflater, parent, false)
    }

}
