/*
 * Renders one basket addition as a list row. bindView writes the addition's name and shows the
 * fork image only when the addition carries an image resource, hiding it otherwise so a recycled
 * row never keeps a previous icon.
 */
package app.basket.items2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.basket.ui.BasketAdditionModel
import logging.Logger2
import com.talvovan.app.databinding.ItemBasketOrderAdditionNewBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.mikepenz.fastadapter.binding.AbstractBindingItem

class AdditionItem(
    val addition: BasketAdditionModel,
    private val requestManager: RequestManager
) : AbstractBindingItem<ItemBasketOrderAdditionNewBinding>() {
    /**
     * Derived from the addition's hashCode, so two equal additions get the same identifier and the
     * diff treats them as the same row.
     */
    override var identifier: Long = addition.hashCode().toLong()
    override val type: Int
        get() = R.id.itemBasketOrderAdditionRoot

    override fun bindView(
        binding: ItemBasketOrderAdditionNewBinding,
        payloads: List<Any>
    ) {
        Logger2.logd(addition.toString())
        binding.apply {
            name.setText(addition.itemName)
            imageFork.isVisible = addition.imageRes != null
            addition.imageRes?.let {
                imageFork.setImageResource(it)
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ) = ItemBasketOrderAdditionNewBinding.inflate(inflater, parent, false)
}
