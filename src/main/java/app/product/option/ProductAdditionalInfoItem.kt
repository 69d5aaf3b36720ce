/*
 * Shows one line of extra product info in a list row: a label from a string resource and a
 * free-text value, merged through a format string. The item supplies its own view holder type and
 * rewrites the whole text on every bind, ignoring payloads.
 */
package app.product.option

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.util.getRootContext
import com.talvovan.app.databinding.ItemProductAdditionalInfoBinding
import com.talvovan.client.R

class ProductAdditionalInfoItem(
    private val nameResId: Int,
    private val info: String
) : BindingDelegateAdapter<ItemProductAdditionalInfoBinding>() {

    class AdditionalInfoViewHolder(binding: ItemProductAdditionalInfoBinding) : BindingViewHolder<ItemProductAdditionalInfoBinding>(binding)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemProductAdditionalInfoBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemProductAdditionalInfoBinding) =
        AdditionalInfoViewHolder(viewBinding)

    override val type: Int get() = R.id.itemProductAdditionalInfo

    override fun onBindingPartiallyBound(
        binding: ItemProductAdditionalInfoBinding,
        payloads: List<Any>
    ) {
        with(binding) {
            // The label is resolved from nameResId at bind time with the row's context, then the
            // label and info become the two arguments of product__additional_info_format.
            infoText.text = binding.getRootContext().getString(
                R.string.product__additional_info_format,
                binding.getRootContext().getString(nameResId),
                info
            )
        }
    }
}
