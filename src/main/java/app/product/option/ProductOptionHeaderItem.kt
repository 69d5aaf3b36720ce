/*
 * Shows the header of a product option group: its name, plus an asterisk when a choice is
 * required. A full bind draws the text and marks the header selected if the group already holds a
 * selection. A Refresh or Reset payload only switches colours and updates containsSelected, so a
 * later full bind redraws the same state.
 */
package app.product.option

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemProductOptionHeaderBinding
import com.talvovan.client.R

class ProductOptionHeaderItem(
    val optionId: String,
    private val optionName: String,
    private val required: Boolean,
    private var containsSelected: Boolean
) : BindingDelegateAdapter<ItemProductOptionHeaderBinding>() {

    val isRequired
        get() = required

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemProductOptionHeaderBinding.inflate(inflater, parent, false)

    override val type: Int get() = R.id.itemProductOptionHeader

    override fun onBindingPartiallyBound(
        binding: ItemProductOptionHeaderBinding,
        payloads: List<Any>
    ) {
        if (payloads.isNotEmpty()) {
            // Only the last payload counts; a payload of any other type changes nothing but still
            // skips the full bind.
            when (payloads.last()) {
                is ProductPayloads.Refresh -> {
                    binding.markSelected()
                }
                is ProductPayloads.Reset -> {
                    binding.markUnselected()
                }
            }
            return
        }

        with(binding) {
            productOptionChoice.text = optionName
            // applyColors always passes false for the text too, so the name view stays disabled on
            // every path.
            productOptionChoice.isEnabled = false
            productOptionAsterisk.visibility = if (required) View.VISIBLE else View.GONE
            if (containsSelected) {
                binding.markSelected()
            }
        }
    }

    private fun ItemProductOptionHeaderBinding.markUnselected() {
        // An unselected group is flagged by enabling the asterisk; markSelected disables it again.
        applyColors(false, true)
        containsSelected = false
    }

    private fun ItemProductOptionHeaderBinding.markSelected() {
        applyColors(false, false)
        containsSelected = true
    }

    private fun ItemProductOptionHeaderBinding.applyColors(
        isTextColored: Boolean,
        isAsteriskColored: Boolean
    ) {
        productOptionChoice.isEnabled = isTextColored
        productOptionAsterisk.isEnabled = isAsteriskColored
    }
}
