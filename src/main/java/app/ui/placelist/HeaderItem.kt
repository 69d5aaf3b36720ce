/*
 * Section header row that shows one string resource and takes its list identity from that
 * resource.
 */
package app.ui.placelist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPlaceListHeaderBinding
import com.talvovan.client.R

class HeaderItem(
    @StringRes private val headerRes: Int,
) : BindingDelegateAdapter<ItemPlaceListHeaderBinding>() {

    /**
     * Two headers built from the same string resource get the same identifier.
     */
    override var identifier: Long = headerRes.toLong()

    override val type: Int
        get() = R.id.itemPlaceListHeader

    override fun onBindingPartiallyBound(binding: ItemPlaceListHeaderBinding, payloads: List<Any>) {
        // Resolves the string resource against the text view's context on each bind.
        binding.headerText.setText(headerRes)
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceListHeaderBinding {
        return ItemPlaceListHeaderBinding.inflate(inflater, parent, false)
    }
}
