/*
 * Shows one change-amount row in a list: it inflates the row binding without attaching it to the
 * parent, reports R.id.change as its view type, and writes changeData.text into the text field on
 * each bind.
 */
package changeamount

import android.view.LayoutInflater
import android.view.ViewGroup
import app.dorvera.ChangeData
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemDialogChangeAmountBinding
import com.talvovan.client.R

internal class ChangeAmountItem(val changeData: ChangeData) :
    BindingDelegateAdapter<ItemDialogChangeAmountBinding>() {

    override val type: Int get() = R.id.change

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemDialogChangeAmountBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(binding: ItemDialogChangeAmountBinding, payloads: List<Any>) {
        binding.text.setText(changeData.text)
    }
}
