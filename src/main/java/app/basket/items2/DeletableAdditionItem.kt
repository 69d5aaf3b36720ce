/*
 * Renders a basket addition that can be deleted, with an optional icon, a name and up to two
 * description lines. Equality and hashCode delegate to the wrapped model, while the identifier is
 * derived from its itemId. An item whose fields change therefore keeps its identifier but is no
 * longer equal.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.basket.ui.BasketItem
import app.payment.PhoneFormatter
import app.ui.insets.toLongHash
import com.talvovan.app.databinding.ItemDeletableAdditionBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder

class DeletableAdditionItem(
    val basketServiceModel: BasketItem.DeletableAddition
) : AbstractBindingItem<ItemDeletableAdditionBinding>() {

    override var identifier: Long = basketServiceModel.itemId.toLongHash()

    override fun getViewHolder(viewBinding: ItemDeletableAdditionBinding): BindingViewHolder<ItemDeletableAdditionBinding> =
        DeletableAdditionHolder(viewBinding)

    override fun equals(other: Any?) =
        basketServiceModel == (other as? DeletableAdditionItem)?.basketServiceModel

    override val type: Int
        get() = R.id.itemDeletableAdditional

    override fun hashCode() = basketServiceModel.hashCode()

    override fun bindView(
        binding: ItemDeletableAdditionBinding,
        payloads: List<Any>
    ) {
        super.bindView(binding, payloads)
        basketServiceModel.imageRes?.let {
            binding.iconRes.setImageResource(it)
        }
        binding.iconRes.isVisible = basketServiceModel.imageRes != null
        binding.name.text = basketServiceModel.itemName
        // When itemId equals NOT_MY_ORDER_ID, the bottom text is passed through PhoneFormatter,
        // with a null description formatted as an empty string; other items show it unchanged.
        val bottomText = when {
            basketServiceModel.itemId == "NOT_MY_ORDER_ID" ->
                PhoneFormatter().formatPhone(basketServiceModel.descriptionBottom ?: "")
            else -> basketServiceModel.descriptionBottom
        }
        // With no top description, the bottom text moves up and the bottom line is cleared, so a
        // row with descriptionTop null and descriptionBottom set shows one line. With both set,
        // each stays on its own line.
        if (basketServiceModel.descriptionTop.isNullOrEmpty()) {
            binding.descriptionTop.text = bottomText
            binding.descriptionBottom.text = ""
        } else {
            binding.descriptionTop.text = basketServiceModel.descriptionTop
            binding.descriptionBottom.text = bottomText
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): ItemDeletableAdditionBinding {
        return ItemDeletableAdditionBinding.inflate(inflater, parent, false)
    }

    class DeletableAdditionHolder(binding: ItemDeletableAdditionBinding) :
        BindingViewHolder<ItemDeletableAdditionBinding>(binding)

    companion object
}
