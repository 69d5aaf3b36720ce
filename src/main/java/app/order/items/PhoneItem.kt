/*
 * Phone-entry row that puts an input mask on the field and reports the unmasked value and whether
 * the mask is complete to phoneListener. Each bind removes the mask listener the holder stored,
 * installs a new one, keeps it on the holder, and then writes the stored phone with the cursor at
 * the end. Equality compares the phone string, which is set only at construction.
 */
package app.order.items

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talvovan.app.databinding.ItemOrderCreatePhoneBinding
import com.talvovan.client.R
import com.redmadrobot.inputmask.MaskedTextChangedListener
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder

class PhoneItem(
    private var phone: String,
    val phoneListener: (String, Boolean) -> Unit
) : AbstractFlexibleItem<PhoneItem.PhoneHolder>() {

    override fun getLayoutRes(): Int = R.layout.item_order_create_phone

    override fun equals(other: Any?): Boolean {
        return other is PhoneItem && other.phone == phone
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: PhoneHolder,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        val binding = ItemOrderCreatePhoneBinding.bind(holder.itemView)

        // A reused row drops the mask listener of its earlier bind, which wrote into another item.
        holder.maskListener?.let(binding.phone::removeTextChangedListener)
        // In this input-mask syntax, {7} is a fixed character kept in the extracted value and each
        // [0] is a required digit. Typing 9161234567 shows "+7 (916) 123-45-67", reports
        // "79161234567", and reports filled as true.
        holder.maskListener = MaskedTextChangedListener.installOn(
            binding.phone, "+{7} ([000]) [000]-[00]-[00]",
            object : MaskedTextChangedListener.ValueListener {
                override fun onTextChanged(
                    filled: Boolean,
                    extractedValue: String,
                    formattedValue: String
                ) {
                    phoneListener(extractedValue, filled)
                }
            }
        )
        // The mask is installed first, so the stored phone is formatted through it and reported
        // once to phoneListener, while an empty phone just clears the field.
        if (phone.isNotEmpty())
            binding.phone.setText(this.phone)
        else
            binding.phone.text.clear()
        // Uses the masked text's length, so the cursor lands after the last formatted character.
        binding.phone.setSelection(binding.phone.text.length)
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): PhoneHolder {
        return PhoneHolder(view, adapter)
    }

    class PhoneHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?) :
        FlexibleViewHolder(view, adapter) {
        var maskListener: MaskedTextChangedListener? = null
    }
}
