/*
 * Shows one ordered dish in the basket list with its image, name, price, add-ons, measure line and
 * an amount picker. The item holds the model and a Glide RequestManager. bindView hands both to
 * OrderDishViewHolder.bindModel, which sets visibilities first and then fills the views. The
 * picker's amount changer depends on whether the dish is sold by weight. The identifier comes from
 * itemId combined with addonsFingerprint, while equality and hash follow the whole model.
 */
package app.basket.items2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView.ScaleType.CENTER
import android.widget.ImageView.ScaleType.CENTER_CROP
import measure.MeasureUnit
import app.basket.ui.BasketItem
import app.basket.ui.hasMeasureUnit
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.list.BindingDelegateAdapter as BindingViewItem
import app.ui.insets.CryptoUtils
import app.util.getColorFromAttr
import com.talvovan.app.databinding.ItemOrderDishNewBinding
import com.talvovan.client.R
import com.talvovan.uikit.AmountPickerView
import com.bumptech.glide.RequestManager
import ui.amount.QuantityFormatter

class OrderDishItem(val basketServiceModel: BasketItem.BasketServiceModel,
                    private val requestManager: RequestManager) : BindingViewItem<ItemOrderDishNewBinding>() {

    /**
     * Both the item id and the add-on fingerprint feed the identifier, so the same dish with
     * different add-ons gets its own computed id.
     */
    override var identifier: Long = CryptoUtils.combinedHash(basketServiceModel.itemId, basketServiceModel.addonsFingerprint)

    class OrderDishViewHolder(binding: ItemOrderDishNewBinding) : BindingViewHolder<ItemOrderDishNewBinding>(binding) {

        // Add-ons hide when the list is empty, price hides when null, and measure shows for any
        // non-zero quantum; bindModel later recomputes the measure visibility from other fields.
        private fun updateVisibilities(binding: ItemOrderDishNewBinding, basketServiceModel: BasketItem.BasketServiceModel) {
            binding.addons.visibility = if (basketServiceModel.addons.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.measure.visibility = if (basketServiceModel.measureQuantum != 0f) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding.price.visibility = if (basketServiceModel.price == null) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

        // Produces one line per add-on group, built from the group name and its add-on names
        // joined with ", ". For example, group "Sauce" holding "Ketchup" and "Mayo" passes "Sauce"
        // and "Ketchup, Mayo" to the row string.
        private fun joinAddonNames(context: Context, basketServiceModel: BasketItem.BasketServiceModel) =
                basketServiceModel.addons.joinToString("\n") {
                    context.getString(
                            R.string.basket__addons_row,
                            it.name,
                            it.addons.joinToString { addon -> addon.name }
                    )
                }

        // Weighted dishes get a QuantityFormatter built from quantum, value and unit; all other
        // dishes get the default changer.
        private fun bindAmountPicker(binding: ItemOrderDishNewBinding, basketServiceModel: BasketItem.BasketServiceModel) {
            if (basketServiceModel.isMeasureByWeight) {
                binding.dishAmountPicker.amountChanger = QuantityFormatter(binding.root.context, basketServiceModel.measureQuantum, basketServiceModel.measureValue, basketServiceModel.measureUnit)
            } else {
                binding.dishAmountPicker.amountChanger = AmountPickerView.DefaultAmountChanger()
            }
        }

        fun bindModel(basketServiceModel: BasketItem.BasketServiceModel, requestManager: RequestManager) {
            val context = binding.root.context
            updateVisibilities(binding, basketServiceModel)

            requestManager
                    .load(basketServiceModel.image)
                    .placeholder(R.drawable.ic_kitchen)
                    .into(binding.icon)
            basketServiceModel.imageRes?.toInt()?.let {
                binding.iconRes.setImageResource(it)
            }
            binding.iconRes.visibility = if (basketServiceModel.imageRes == null) GONE else VISIBLE
            // The remote image view is hidden only when there is a resource icon and no image;
            // with neither, it stays visible with the background and CENTER scaling set below.
            binding.icon.visibility = if (basketServiceModel.image == null && basketServiceModel.imageRes != null) GONE else VISIBLE
            // With no remote image, a themed background sits behind a centred drawable; a real
            // image fills the view and drops that background.
            if (basketServiceModel.image == null) {
                binding.icon.setBackgroundColor(context.getColorFromAttr(R.attr.bgRauch))
                binding.icon.scaleType = CENTER
            } else {
                binding.icon.scaleType = CENTER_CROP
                binding.icon.background = null
            }

            binding.name.text = basketServiceModel.itemName

            binding.price.text
            binding.price.text = basketServiceModel.price
            binding.addons.text = joinAddonNames(context, basketServiceModel)

            // This is the measure visibility that stays in effect, replacing the quantum-based
            // choice from updateVisibilities; present items also hide the amount picker.
            binding.measure.visibility = if (basketServiceModel.hasMeasureUnit() || basketServiceModel.isPresent) VISIBLE else GONE
            binding.dishAmountPicker.visibility = if (basketServiceModel.isPresent) GONE else VISIBLE

            // A measure unit takes priority over isPresent. Example: quantum 0.5 and value 200
            // print as "100.0" followed by the unit's few-form text. Present items measured in
            // grams get the count text, a space and the description, while other present items get
            // only the description. When neither case applies, the text is left untouched, but the
            // view is already hidden above.
            when {
                basketServiceModel.hasMeasureUnit() -> {
                    binding.measure.text =
                            context.getString(
                                    R.string.basket__measure,
                                    (basketServiceModel.measureQuantum * basketServiceModel.measureValue).toString(),
                                    context.getString(basketServiceModel.measureUnit.fewText)
                            )
                }
                basketServiceModel.isPresent -> {
                    binding.measure.text = if (basketServiceModel.measureStr == MeasureUnit.GRAMS.name)
                        context.getString(R.string.basket__dish_item_count, basketServiceModel.count.toString()) + " " + basketServiceModel.description
                    else basketServiceModel.description
                }
            }

            binding.dishAmountPicker.setCount(basketServiceModel.count)
            bindAmountPicker(binding, basketServiceModel)
        }

    }

    override val type: Int
        get() = R.id.itemOrderDishNewRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderDishNewBinding {
        return ItemOrderDishNewBinding.inflate(inflater, parent, false)
    }

    /**
     * The model is bound only when the holder is an OrderDishViewHolder, which is the type this
     * class's createViewHolder returns.
     */
    override fun bindView(holder: BindingViewHolder<ItemOrderDishNewBinding>, payloads: List<Any>) {
        super.bindView(holder, payloads)
        (holder as? OrderDishViewHolder)?.bindModel(basketServiceModel, requestManager)
    }

    override fun createViewHolder(viewBinding: ItemOrderDishNewBinding): BindingViewHolder<ItemOrderDishNewBinding> {
        return OrderDishViewHolder(viewBinding)
    }

    /**
     * Any other type gives null on the right side, so the comparison is false.
     */
    override fun equals(other: Any?): Boolean {
        return basketServiceModel == (other as? OrderDishItem)?.basketServiceModel
    }

    override fun hashCode(): Int {
        return basketServiceModel.hashCode()
    }
}
