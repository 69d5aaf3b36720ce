/*
 * Promo-code row with two states, chosen by whether promocode is empty. A filled row shows the
 * entered code in green medium type with a remove icon, a thicker green divider and an optional
 * title and description. An empty row shows a hint-colored "add promo code" prompt and hides the
 * remove icon, title and description. The setters only change fields, so new values appear on the
 * next bind. onRemoveClick receives the code held at tap time, and equality compares the code
 * string alone.
 */
package app.order.items

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.hide
import app.ui.show
import app.ui.setTextColorRes
import com.talvovan.app.databinding.ItemOrderCreatePromocodeBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PromocodeItem(
    private var promocode: String = "",
    private var promocodeTitle: String? = null,
    private var promocodeSubtitle: String? = null,
    private var onRemoveClick: (promocode: String) -> Unit = {}
) : AbstractFlexibleItem<PromocodeItem.PromocodeHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_create_promocode

    override fun equals(other: Any?): Boolean {
        return other is PromocodeItem && other.promocode == promocode
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: PromocodeHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = ItemOrderCreatePromocodeBinding.bind(holder.itemView)

        // The listener is reassigned on every bind, so a reused view always calls back into the
        // item bound to it now.
        binding.removeIcon.setOnClickListener { onRemoveClicked(it) }

        if (promocode.isNotEmpty()) {
            // Отображение промокода

            binding.removeIcon.show()
            binding.promocode.setTextColorRes(R.color.colorTitleGreen)
            binding.promocode.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            binding.promocode.text = promocode
            binding.divider.setBackgroundResource(R.color.colorTitleGreen)
            // Doubles the divider's height visually without changing its layout size.
            binding.divider.scaleY = 2f

            // Отображение названия промокода
            promocodeTitle?.let {
                binding.title.text = it
                binding.title.show()
            } ?: run {
                binding.title.hide()
            }

            // Отображение описания промокода
            promocodeSubtitle?.let {
                binding.description.text = it
                binding.description.show()
            } ?: run {
                binding.description.hide()
            }
        } else {
            // Отображение кнопки "Добавить промокод"

            binding.removeIcon.hide()
            // Resets every property the filled branch changes, because the view may last have been
            // bound to an item with a code.
            binding.promocode.setTextColorRes(R.color.colorTextHint)
            binding.promocode.setText(R.string.add_promocode)
            binding.promocode.setTypeface(null, Typeface.NORMAL)
            binding.divider.setBackgroundResource(R.color.colorDivider)
            binding.divider.scaleY = 1f

            binding.title.hide()
            binding.description.hide()
        }
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): PromocodeHolder {
        return PromocodeHolder(view, adapter)
    }

    class PromocodeHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) :
        FlexibleViewHolder(view, adapter)

    private fun onRemoveClicked(view: View) {
        /**
         * Reads the field at tap time, so a code set through setPromocode after binding is the one
         * passed.
         */
        onRemoveClick(this@PromocodeItem.promocode)
    }

    // Changes only the field, so the adapter must rebind the row for the new title to appear.
    fun setPromocodeTitle(promocodeTitle: String?) {
        this.promocodeTitle = promocodeTitle
    }

    fun setPromocode(promocode: String) {
        this.promocode = promocode
    }

    fun setPromocodeSubtitle(promocodeSubtitle: String?) {
        this.promocodeSubtitle = promocodeSubtitle
    }
}
