/*
 * Shows a header and an addons string as one text, with "header: " in bold and the addons in
 * normal weight. Equality and hash cover both strings.
 */
package app.basket.items

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemBasketAddonTextBinding
import com.talvovan.client.R
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class BasketAddonTextItem(private val header: String, private val addons: String) :
        AbstractFlexibleItem<BasketAddonTextItem.AddonTextViewHolder>() {

    class AddonTextViewHolder(
            private val binding: ItemBasketAddonTextBinding,
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ) : FlexibleViewHolder(binding.root, adapter) {

        /**
         * For header "Sauce" and addons "Cheese", the text reads "Sauce: Cheese". The bold span
         * covers positions 0 to 7, which is the "Sauce: " part.
         */
        fun bind(header: String, addons: String) {
            val spannable = SpannableStringBuilder()
            val boldSpan = StyleSpan(Typeface.BOLD)
            with(spannable) {
                // The length is captured before appending, so the span starts exactly at the
                // header. It is 0 here because the builder is new.
                val thisStart = length
                append(header).append(": ")
                // INCLUSIVE_EXCLUSIVE means text appended at the span's end is not bolded. That is
                // why the addons appended next stay normal weight.
                setSpan(boldSpan, thisStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            spannable.append(addons)
            binding.text.text = spannable
        }
    }

    override fun getLayoutRes() = R.layout.item_basket_addon_text

    override fun equals(other: Any?): Boolean {
        return other is BasketAddonTextItem
                && other.header == header
                && other.addons == addons
    }

    override fun hashCode(): Int {
        // Both fields feed the hash, matching the two fields compared in equals.
        return header.hashCode() + addons.hashCode() * 31
    }

    override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
            holder: AddonTextViewHolder,
            position: Int,
            payloads: List<Any>
    ) {
        holder.bind(header, addons)
    }

    override fun createViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): AddonTextViewHolder {
        val itemBinding = ItemBasketAddonTextBinding.bind(view)
        return AddonTextViewHolder(itemBinding, adapter)
    }
}
