/*
 * Renders one product addon as a list row with a checkbox, name, price and quantity counter.
 * onBindingPartiallyBound chooses the work from the payloads: a CountChange redraws the count and
 * buttons, a NewSelection only toggles the checkbox, and anything else does a full bind. After
 * every bind, the addon's quantity is brought in line with the checkbox and written back into the
 * shared DishAddon. updateButtons then decides whether the counter is shown and whether add and
 * delete are enabled, from the addon's min, max and default quantities.
 */
package app.product.option

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.ui.gone
import app.ui.invisible
import app.ui.visible
import app.util.getRootContext
import com.talvovan.app.databinding.ItemProductOptionBinding
import com.talvovan.client.R
import ru.pridanor.core.data.model.responses.DishAddon

/**
 * price is shown through the addon price format string. isReadOnly sets alpha to 0.5 and disables
 * the checkbox, but the counter buttons follow only the quantity rules.
 */
class ProductOptionItem(
    val addonTypeId: String,
    val optionAddon: DishAddon,
    private val price: CharSequence?,
    private val isReadOnly: Boolean
) : BindingDelegateAdapter<ItemProductOptionBinding>() {

    override val type: Int get() {
        return R.id.itemProductOptionRoot
    }

    override fun createViewHolder(viewBinding: ItemProductOptionBinding):
            BindingViewHolder<ItemProductOptionBinding> {
        return ProductOptionViewHolder(
            viewBinding
        )
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemProductOptionBinding {
        return ItemProductOptionBinding.inflate(
            inflater, parent, false
        )
    }

    /**
     * The last CountChange in payloads wins over any NewSelection, and its count field is not
     * read: the text comes from optionAddon.quantity. Reset, Refresh or an empty list fall through
     * to the full bind. The final sync works like this: checked with quantity null becomes 1,
     * checked with 3 stays 3, unchecked becomes 0.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindingPartiallyBound(binding: ItemProductOptionBinding, payloads: List<Any>) {
        val countChange = payloads.findLast { it is ProductPayloads.CountChange }
        if (countChange != null) {
            binding.productCount.text = "${optionAddon.quantity}"
            updateButtons(binding)
        } else {
            val newSelection = payloads.findLast { it is ProductPayloads.NewSelection }
            if (newSelection != null) {
                binding.option.isChecked = (newSelection as ProductPayloads.NewSelection).isSelected
            } else {
                with(binding.root) {
                    val context = context
                    binding.option.isChecked = optionAddon.isSelected
                    binding.option.isEnabled = !isReadOnly

                    // data
                    binding.txtName.text = optionAddon.name
                    binding.optionPrice.text = context.getString(
                        R.string.product__addon_price_format,
                        price
                    )
                    alpha = if (isReadOnly) 0.5f else 1.0f
                    // A null quantity, not set before the first bind, is drawn as 0.
                    binding.productCount.text = "${optionAddon.quantity ?: 0}"
                    updateButtons(binding)
                }
            }
        }
        // Keeps the addon's quantity in line with the checkbox state
        optionAddon.quantity = if (binding.option.isChecked) maxOf(optionAddon.quantity ?: 0, 1) else 0
    }

    /**
     * Both buttons start visible on each call because a reused row may have been made invisible by
     * the default-quantity rule below.
     */
    private fun updateButtons(binding: ItemProductOptionBinding) {
        binding.productAddButton.visible()
        binding.productDeleteButton.visible()
        val curCount = optionAddon.quantity ?: 0
        var addDishButtonFlag = true
        var deleteDishButtonFlag = true

        val minQ = optionAddon.minQuantity
        val maxQ = optionAddon.maxQuantity
        val defQ = optionAddon.defaultQuantity
        // The counter is hidden for plain single choices: no bounds, a default of null or 1 and a
        // count of at most 1, or bounds of exactly 0 to 1. In every other case it is shown.
        when {
            minQ == null && maxQ == null && (defQ == null || defQ == 1) && curCount <= 1 -> {
                binding.viewCounter.gone()
            }
            minQ == 0 && maxQ == 1 -> {
                binding.viewCounter.gone()
            }
            else -> {
                binding.viewCounter.visible()
            }
        }
        // A default above 1 with no bounds gives a fixed count: both buttons become invisible,
        // keeping their space, and disabled.
        if (defQ != null && minQ == null && maxQ == null && defQ > 1) {
            binding.productAddButton.invisible()
            binding.productDeleteButton.invisible()
            addDishButtonFlag = false
            deleteDishButtonFlag = false
        }

        // Null bounds count as 0, so with no max the add button is always disabled. For example,
        // min 0, max 3 and count 0 gives delete disabled and grey, and add enabled.
        val maxQuantity = maxQ ?: 0
        val quantity = curCount
        val minQuantity = minQ ?: 0

        var deleteColor = R.color.textContrast
        if (quantity <= minQuantity) {
            deleteColor = R.color.textPlaceholder
            deleteDishButtonFlag = false
        }
        var addColor = R.color.textPlaceholder
        if (quantity < maxQuantity) {
            addColor = R.color.textContrast
        } else {
            addDishButtonFlag = false
        }

        binding.productDeleteButton.isEnabled = deleteDishButtonFlag
        binding.productDeleteButton.setColorFilter(
            ContextCompat.getColor(
                binding.getRootContext(),
                deleteColor
            )
        )

        binding.productAddButton.isEnabled = addDishButtonFlag
        binding.productAddButton.setColorFilter(
            ContextCompat.getColor(
                binding.getRootContext(),
                addColor
            )
        )
    }

    class ProductOptionViewHolder(binding: ItemProductOptionBinding) :
        BindingViewHolder<ItemProductOptionBinding>(binding)

    companion object
}
