/*
 * Shows a product's description in a list row with its own view holder. Every bind applies inset
 * padding to the text view and sets the text from the Dish, ignoring payloads.
 */
package app.product.option

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.ui.insets.applyInsetsPadding as applyInsets
import com.talvovan.app.databinding.ItemProductDescriptionBinding
import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.Dish

class ProductDescriptionItem(private val product: Dish) : BindingDelegateAdapter<ItemProductDescriptionBinding>() {

    class DescriptionViewHolder(binding: ItemProductDescriptionBinding) : BindingViewHolder<ItemProductDescriptionBinding>(binding)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemProductDescriptionBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemProductDescriptionBinding) = DescriptionViewHolder(viewBinding)

    override val type: Int get() = R.id.itemProductDescription

    override fun onBindingPartiallyBound(binding: ItemProductDescriptionBinding, payloads: List<Any>) {
        // applyInsets is the applyInsetsPadding import under a local alias; it runs on each bind,
        // before the text is set.
        binding.descriptionText.applyInsets()
        binding.descriptionText.text = product.description
    }
}
