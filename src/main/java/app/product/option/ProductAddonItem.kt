/*
 * Renders one addon of a product: a checkbox with name and price, and a counter with add and
 * delete buttons. A full bind fills every field and writes the default quantity into the shared
 * DishAddon when its quantity is null or zero. A CountChange payload only refreshes the count and
 * the buttons. Button states come from the addon's min, max and default quantities, while readOnly
 * disables every control and dims the row.
 */
package app.product.option

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.ui.gone
import app.ui.invisible
import app.ui.visible
import app.util.getRootContext
import com.talvovan.app.databinding.ItemProductAddonBinding
import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.DishAddon

class ProductAddonItem(
    val addonTypeId: String,
    val productAddon: DishAddon,
    private val price: CharSequence,
    private val readOnly: Boolean
) : BindingDelegateAdapter<ItemProductAddonBinding>() {

    companion object

    class AddonViewHolder(binding: ItemProductAddonBinding) : BindingViewHolder<ItemProductAddonBinding>(binding)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemProductAddonBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemProductAddonBinding) = AddonViewHolder(viewBinding)

    override val type: Int get() = R.id.itemProductAddonRoot

    /**
     * Both buttons start visible, grey and enabled, then each check below can only hide, disable
     * or recolour them, so a recycled row never keeps an earlier state.
     */
    private fun updateAddonControls(binding: ItemProductAddonBinding) {
        var buttonEnabled = true
        var buttonColorResId = R.color.textPlaceholder

        var deleteButtonEnabled = true
        var deleteButtonColorResId = R.color.textPlaceholder

        with(binding.productAddButton) {
            visible()
        }

        with(binding.productDeleteButton) {
            visible()
        }

        val quantity = productAddon.quantity ?: 0
        val minQuantity = productAddon.minQuantity
        val maxQuantity = productAddon.maxQuantity
        val defaultQuantity = productAddon.defaultQuantity

        // Counter hidden for a plain addon, e.g. min and max null, default 1 and quantity 1.
        if (minQuantity == null && maxQuantity == null && (defaultQuantity == null || defaultQuantity == 1) && quantity <= 1) {
            binding.viewCounter.gone()
        } else if (minQuantity == 0 && maxQuantity == 1) {
            binding.viewCounter.gone()
        } else {
            binding.viewCounter.visible()
        }

        // A default above 1 with no limits is a fixed amount, e.g. default 3 stays 3: both buttons
        // become invisible and disabled.
        if (defaultQuantity != null && minQuantity == null && maxQuantity == null && defaultQuantity > 1) {
            binding.productAddButton.invisible()
            binding.productDeleteButton.invisible()
            buttonEnabled = false
            deleteButtonEnabled = false
        }

        // Missing limits count as 0, so with max null any quantity of 0 or more disables add. E.g.
        // min 1, max 3, quantity 1: delete is disabled and grey, add is enabled in the contrast
        // colour.
        val maxQty = maxQuantity ?: 0
        val minQty = minQuantity ?: 0

        if (quantity <= minQty) {
            deleteButtonEnabled = false
        } else {
            deleteButtonColorResId = R.color.textContrast
        }

        if (quantity >= maxQty) {
            buttonEnabled = false
        } else {
            buttonColorResId = R.color.textContrast
        }

        with(binding.productDeleteButton) {
            // readOnly overrides the computed state, but the colour still follows the quantity
            // checks.
            isEnabled = deleteButtonEnabled &&
                    !readOnly
            setColorFilter(
                ContextCompat.getColor(
                    binding.getRootContext(),
                    deleteButtonColorResId
                )
            )
        }
        with(binding.productAddButton) {
            isEnabled = buttonEnabled &&
                    !readOnly
            setColorFilter(
                ContextCompat.getColor(
                    binding.getRootContext(),
                    buttonColorResId
                )
            )
        }
    }

    override fun onBindingPartiallyBound(binding: ItemProductAddonBinding, payloads: List<Any>) {
        // Only a CountChange payload takes the short path; any other payload, or none, leads to a
        // full bind.
        val payload = payloads.findLast { it is ProductPayloads.CountChange }
        if (payload != null) {
            with(binding) {
                productCount.text = productAddon.quantity.toString()
                updateAddonControls(binding)
            }
        } else {
            with(binding) {
                addon.isChecked = productAddon.isSelected
                addon.isEnabled = !readOnly
                txtName.text = productAddon.name
                addonPrice.text = binding.getRootContext().getString(
                    R.string.product__addon_price_format,
                    price
                )
                root.alpha = if (readOnly) 0.5.toFloat() else 1f

                // The default is written into productAddon itself, so any holder of the same
                // DishAddon sees the new quantity.
                if (productAddon.quantity == null || productAddon.quantity == 0) {
                    productAddon.quantity = productAddon.defaultQuantity ?: 0
                }
                productCount.text = productAddon.quantity.toString()
                updateAddonControls(binding)
            }
        }
    }
}
