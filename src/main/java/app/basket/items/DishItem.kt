/*
 * Renders one basket dish as a row in a FlexibleAdapter list, showing its photo, name, price,
 * measure, addon lines, comment and an amount picker. The item builds a DishViewHolder whose bind
 * fills every view from the BasketServiceModel. The addon groups and the comment become text rows
 * in a nested list, and all dish rows share one pool for those rows. Changes on the picker pass
 * through a per-bind AmountChangeListener, which calls BasketListener with the bound position and
 * a delta type.
 */
package app.basket.items

import eu.davidea.flexibleadapter.FlexibleAdapter
import android.graphics.drawable.Drawable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.basket.ui.BasketItem
import app.basket.ui.DeltaType
import app.basket.ui.hasMeasureUnit
import app.util.getRootContext
import com.talvovan.app.databinding.ItemOrderDishBinding
import com.talvovan.app.view.amountPicker.AmountPickerViewOld
import com.talvovan.client.R
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import ui.amount.QuantityFormatter
import eu.davidea.viewholders.FlexibleViewHolder

/**
 * addonsViewPool is handed to every holder this item creates, so the nested addon lists of all
 * dish rows reuse one set of addon views.
 */
class DishItem(
    val service: BasketItem.BasketServiceModel,
    val valueChangeListener: BasketListener,
    private val addonsViewPool: RecyclerView.RecycledViewPool,
) : AbstractFlexibleItem<DishItem.DishViewHolder>() {

    interface BasketListener {
        fun onRemove(service: BasketItem.BasketServiceModel, position: Int)

        fun onAmountChanged(service: BasketItem.BasketServiceModel, newAmount: Int, position: Int, deltaType: DeltaType)
    }

    override fun getLayoutRes() = R.layout.item_order_dish

    override fun equals(other: Any?): Boolean {
        // Identity is the dish id plus its addon fingerprint, so the same dish with different
        // addons is a separate row.
        return (other is DishItem) && other.service.itemId == service.itemId && other.service.addonsFingerprint == service.addonsFingerprint
    }

    override fun hashCode(): Int {
        // Uses the same two fields as equals, so items that are equal always hash equally.
        return service.itemId.hashCode() + service.addonsFingerprint * 31
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>, holder: DishViewHolder, position: Int, payloads: MutableList<Any>) {
        // A new listener is made on every bind and keeps the position given here; it reports that
        // position until the row is bound again.
        holder.bind(service, AmountChangeListener(position))
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>): DishViewHolder {
        return DishViewHolder(
            binding = ItemOrderDishBinding.bind(view),
            adapter = adapter,
            vp = addonsViewPool
        )
    }

    private inner class AmountChangeListener(private val position: Int) : AmountPickerViewOld.Listener {
        override fun onMinReached() {
            // The picker's lower limit means the dish is removed rather than set to a lower count.
            valueChangeListener.onRemove(service, position)
        }

        override fun onCounterChanged(amount: Int) {
            // The picker's new value is compared with the count the model held at build time. For
            // a count of 2, a value of 3 gives DELTA_ADDED, 1 gives DELTA_REMOVED, and an equal 2
            // also gives DELTA_REMOVED because the test is strictly greater than zero.
            val isDeltaAdded = amount - service.count > 0
            val deltaType = if (isDeltaAdded)
                DeltaType.DELTA_ADDED
            else
                DeltaType.DELTA_REMOVED

            valueChangeListener.onAmountChanged(service, amount, position, deltaType)
        }
    }

    class DishViewHolder(
        private val binding: ItemOrderDishBinding,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        vp: RecyclerView.RecycledViewPool,
    ) : FlexibleViewHolder(binding.root, adapter) {

        /**
         * Each holder owns its own adapter, which starts empty; bindIngredients replaces its
         * contents on every bind.
         */
        private val itemsAdapter = FlexibleAdapter<IFlexible<*>>(emptyList())

        init {
            with(binding.rvAddons) {
                // Turns off nested scrolling for the addon list inside the basket row.
                isNestedScrollingEnabled = false
                this.adapter = itemsAdapter
                layoutManager = LinearLayoutManager(itemView.context, RecyclerView.VERTICAL, false)
                setRecycledViewPool(vp)
            }
        }

        private fun bindIngredients(binding: ItemOrderDishBinding, service: BasketItem.BasketServiceModel) {
            // The list is hidden only when there are no addon groups and the comment is null or
            // empty.
            binding.rvAddons.visibility = if (service.addons.isEmpty() && service.comment.isNullOrEmpty()) View.GONE else View.VISIBLE

            // Each addon group becomes one line: the group name with a trailing colon removed,
            // then its addon names joined by ", ". For example, "Sauce:" with Ketchup and Mayo
            // gives "Sauce" and "Ketchup, Mayo".
            val ingredients = service.addons.map { group ->
                BasketAddonTextItem(group.name.removeSuffix(":"), group.addons.joinToString(", ") { addon -> addon.name })
            }.toMutableList<IFlexible<*>>()

            // The comment is added as the last line, and only when it is non-empty.
            service.comment?.takeIf { it.isNotEmpty() }?.let {
                ingredients.add(BasketAddonTextItem(binding.root.context.getString(R.string.basket_dish_comment), it))
            }

            // alignName reads whether this adapter is empty, so bindIngredients must run before
            // alignName.
            itemsAdapter.updateDataSet(ingredients)
        }

        private fun bindPhoto(binding: ItemOrderDishBinding, service: BasketItem.BasketServiceModel) {
            val request = buildImageRequest(binding, service)
            if (request != null) {
                request.into(binding.icon)
            } else {
                // Cancels any pending load and drops the drawable, so a recycled row does not keep
                // the previous dish's photo.
                Glide.with(binding.root).clear(binding.icon)
                binding.icon.setImageDrawable(null)
            }
        }

        private fun bindNameAndPrice(binding: ItemOrderDishBinding, service: BasketItem.BasketServiceModel) {
            binding.name.text = service.itemName

            // INVISIBLE keeps the price's space in the layout. When the price is null, the old
            // text stays in the view but is hidden.
            binding.price.visibility = if (service.price == null) View.INVISIBLE else View.VISIBLE
            service.price?.let {
                binding.price.text = it
            }
        }

        private fun buildImageRequest(binding: ItemOrderDishBinding, service: BasketItem.BasketServiceModel): RequestBuilder<Drawable>? {
            val requestManager = Glide.with(binding.root)

            return when {
                // A remote image takes precedence over a bundled resource. If neither is set, the
                // result is null and bindPhoto clears the icon.
                service.image != null -> requestManager.load(service.image)
                service.imageRes != null -> requestManager.load(service.imageRes)
                else -> null
            }
        }

        // Centers the name when there is neither a price nor any addon line.
        private fun ItemOrderDishBinding.alignName(service: BasketItem.BasketServiceModel) {
            name.updateLayoutParams<ConstraintLayout.LayoutParams> {
                if (service.price == null && itemsAdapter.isEmpty()) {
                    horizontalBias = 0.5F
                } else {
                    horizontalBias = 0.0F
                }
            }
        }

        /**
         * The call order matters: ingredients are bound before alignName, and the picker listener
         * is attached last.
         */
        fun bind(service: BasketItem.BasketServiceModel, amountPickerListener: AmountPickerViewOld.Listener) {
            bindPhoto(binding, service)
            bindNameAndPrice(binding, service)
            bindIngredients(binding, service)

            with(binding.measure) {
                visibility = if (service.hasMeasureUnit()) View.VISIBLE else View.GONE

                if (service.hasMeasureUnit()) {
                    // The amount is measureQuantum times measureValue, truncated by toInt. For
                    // example, 0.5 × 300 shows 150, and 2.7 shows 2.
                    text = getRootContext(binding).getString(
                        R.string.basket_dish_measure_amount,
                        (service.measureQuantum * service.measureValue).toInt(),
                        getRootContext(binding).getText(service.measureUnit.fewText)
                    )
                }
            }

            binding.alignName(service)

            with(binding.dishAmountPicker) {
                // The listener stays detached while the formatter and count are set, and is
                // attached again only after that. Any callback caused by these bind-time updates
                // therefore reaches no listener.
                listener = null

                // Weight-based dishes count in their measure; any other dish counts in pieces, so a
                // recycled row drops the previous dish's formatter.
                if (service.isMeasureByWeight) {
                    amountChanger = QuantityFormatter(context, service.measureQuantum * service.measureValue, service.measureUnit)
                } else {
                    amountChanger = AmountPickerViewOld.CountFormatter()
                }

                setCount(service.count)
                listener = amountPickerListener
            }

            // The divider is shown only on the row flagged as the last element.
            binding.divider.isVisible = service.isLastElement
        }
    }
}
