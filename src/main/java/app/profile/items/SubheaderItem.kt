/*
 * Section header row in the profile list that shows one string resource.
 */
package app.profile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemProfileSubheaderBinding
import com.talvovan.client.R

class SubheaderItem(
    private val headerRes: Int,
) : BindingDelegateAdapter<ItemProfileSubheaderBinding>() {
    /**
     * Uses the string resource id, so two subheaders with the same text share an identifier.
     */
    override var identifier: Long = headerRes.toLong()

    override val type: Int
        get() = R.id.subheader

    override fun onBindingPartiallyBound(binding: ItemProfileSubheaderBinding, payloads: List<Any>) {
        binding.subheaderView.setText(headerRes)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileSubheaderBinding =
        ItemProfileSubheaderBinding.inflate(inflater, parent, false)
}
