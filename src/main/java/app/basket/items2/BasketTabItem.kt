/*
 * Renders one basket tab as a card in a list and sends its clicks and popup-menu actions to a
 * listener. BasketTabItem holds the tab and updates it from a ServiceChangePayload before binding.
 * BasketTabViewHolder builds its colours, gradients and popup window once, when the holder is
 * created. Each bind then re-attaches click handlers that capture the current tab and applies the
 * selected or unselected look. The owner must call setPopupListener on the holder, or every
 * callback is dropped.
 */
package app.basket.items2

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.basket.model2.BasketTab
import com.talvovan.app.databinding.ItemBasketTabBinding
import com.talvovan.app.databinding.ViewBasketTabPopupBinding
import com.talvovan.client.R
import com.mikepenz.fastadapter.binding.AbstractBindingItem
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.tabs.ServiceChangePayload
import app.util.getAttrResourceId
import app.util.rootContext
import app.util.setRoundedOutline

/**
 * Equality and hash follow the whole tab value, while identifier follows only tab.id. Diffing can
 * therefore match an item by id and still see its content as changed.
 */
class BasketTabItem(
    var tab: BasketTab
) : AbstractBindingItem<ItemBasketTabBinding>() {

    /**
     * Derived from the hash of tab.id, so two tabs whose ids have the same hash share an
     * identifier.
     */
    override var identifier: Long = tab.id.hashCode().toLong()

    override val type: Int
        get() = R.id.itemBasketTabRoot

    override fun equals(other: Any?): Boolean {
        return other is BasketTabItem && other.tab == tab
    }

    override fun hashCode(): Int {
        return tab.hashCode()
    }

    override fun getViewHolder(viewBinding: ItemBasketTabBinding) =
        BasketTabViewHolder(viewBinding)

    /**
     * A ServiceChangePayload replaces this item's tab before the holder is bound. A partial rebind
     * then shows the new tab without the item being rebuilt.
     */
    override fun bindView(holder: BindingViewHolder<ItemBasketTabBinding>, payloads: List<Any>) {
        super.bindView(holder, payloads)

        payloads.filterIsInstance<ServiceChangePayload>()
            .firstOrNull()?.let { payload ->
                tab = payload.newTab
            }

        // The holder is bound with the tab after any payload swap, so the view and the item agree.
        if (holder is BasketTabViewHolder) {
            holder.bind(tab)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) =
        ItemBasketTabBinding.inflate(inflater, parent, false)

    /**
     * Colours, gradients and the popup are built once per holder from the theme, and are reused
     * when the holder is bound to other tabs.
     */
    class BasketTabViewHolder(binding: ItemBasketTabBinding)
        : BindingViewHolder<ItemBasketTabBinding>(binding) {

        private val selectedColor = ContextCompat.getColor(binding.rootContext, binding.rootContext.getAttrResourceId(R.attr.bgRauch))

        private val unselectedColor = ContextCompat.getColor(binding.rootContext, binding.rootContext.getAttrResourceId(R.attr.bgPurity))

        // Fades from transparent into the card colour, so a long name blends into the card
        // background.
        private val selectedGradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.TRANSPARENT, selectedColor))

        private val unselectedGradient = GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(Color.TRANSPARENT, unselectedColor))

        private var popupListener: PopupListener? = null

        // Measured without constraints so the popup window can take its natural height
        private val popupBinding = ViewBasketTabPopupBinding.inflate(LayoutInflater.from(binding.dropDown.context)).apply {
            root.setRoundedOutline(R.dimen.radius_n)
            root.measure(
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec( 0, View.MeasureSpec.UNSPECIFIED)
            )
        }

        // The width comes from a dimension and the height from the unconstrained measure above, so
        // the popup fits its content vertically.
        private val popupWindow = PopupWindow(
            popupBinding.root,
            binding.dropDown.context.resources.getDimensionPixelOffset(R.dimen.basket__popup_menu_width),
            popupBinding.root.measuredHeight
        ).apply {
            // A focusable popup takes input focus while it is shown.
            isFocusable = true
        }

        fun setPopupListener(popupListener: PopupListener) {
            this.popupListener = popupListener
        }

        // Listeners are set again on every bind, so the lambdas capture this tab and not one from
        // an earlier, recycled bind.
        fun bind(tab: BasketTab) {
            binding.root.setOnClickListener {
                onContentClicked(tab, it)
            }
            binding.dropDown.setOnClickListener {
                onDropDownClicked(it)
            }
            // For example, with a maximum of 12, a 12-character name shows the fade and an
            // 11-character name does not.
            binding.text.text = tab.name
            // Fade out names that reach the maximum tab length
            binding.gradient.isVisible = tab.name.length >= binding.rootContext.resources.getInteger(R.integer.basket__max_tab_length)

            // The popup is shared by every bind of this holder. Rebinding only swaps which tab its
            // buttons report.
            popupBinding.run {
                // moveRight reports onTabMenuSelected and moveLeft reports onTabPositionChanged,
                // each with the tab's own position. Neither one closes the popup.
                moveRight.setOnClickListener { view ->
                    onPopupMenuFirstClicked(tab, view)
                }
                moveLeft.setOnClickListener { view ->
                    onPopupMenuSecondClicked(tab, view)
                }
                deleteAddress.setOnClickListener { view ->
                    onPopupMenuThirdClicked(tab, view)
                }
            }

            updateSelectionState(binding, tab.isSelected)
        }

        private fun onContentClicked(tab: BasketTab, view: View) {
            popupListener?.onTabClicked(tab)
        }

        // Shows the popup under the drop-down arrow, with no horizontal shift and a vertical gap
        // of margin_n.
        private fun onDropDownClicked(view: View) {
            val yoffset = view.resources.getDimensionPixelSize(R.dimen.margin_n)
            popupWindow.showAsDropDown(view, 0, yoffset)
        }

        private fun onPopupMenuFirstClicked(tab: BasketTab, view: View) {
            popupListener?.onTabMenuSelected(tab, tab.position)
        }

        private fun onPopupMenuSecondClicked(tab: BasketTab, view: View) {
            popupListener?.onTabPositionChanged(tab, tab.position)
        }

        // Only removal closes the popup after notifying the listener.
        private fun onPopupMenuThirdClicked(tab: BasketTab, view: View) {
            popupListener?.onTabRemoved(tab)
            popupWindow.dismiss()
        }

        // A selected tab shows its drop-down, takes the selected colour and sits flat at elevation
        // 0. An unselected tab hides the drop-down and is raised by basket__tab_elevation. The
        // gradient always uses the same colour as the card so the fade stays seamless.
        private fun updateSelectionState(binding: ItemBasketTabBinding, isSelected: Boolean) {
            val resources = binding.rootContext.resources

            binding.dropDown.isVisible = isSelected

            val (color, elevation) = if (isSelected) {
                selectedColor to 0f
            } else {
                unselectedColor to resources.getDimension(R.dimen.basket__tab_elevation)
            }

            binding.gradient.background = if (isSelected) selectedGradient else unselectedGradient
            binding.root.setCardBackgroundColor(color)
            binding.root.cardElevation = elevation
        }
    }

    /**
     * currentPosition is always the tab's own position value at the time of the click.
     */
    interface PopupListener {

        fun onTabPositionChanged(tab: BasketTab, currentPosition: Int)

        fun onTabClicked(tab: BasketTab)

        fun onTabRemoved(tab: BasketTab)

        fun onTabMenuSelected(tab: BasketTab, currentPosition: Int)
    }
}
