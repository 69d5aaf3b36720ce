/*
 * Renders a simpler header with only a name and an optional info line. It binds from the same
 * PlaceHeaderViewState that HeaderItem uses but has no like views, so every bind rewrites all its
 * fields.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import com.mikepenz.fastadapter.binding.BindingViewHolder
import app.place.state.PlaceHeaderViewState
import com.talvovan.app.databinding.ItemPlaceInfoHeaderWhitelabelBinding
import com.talvovan.client.R

/**
 * Alternative header item for whitelabel places.
 */
class WhitelabelHeaderItem(private val headerState: PlaceHeaderViewState) :
    BindingDelegateAdapter<ItemPlaceInfoHeaderWhitelabelBinding>() {

    /**
     * Built from the id that HeaderItem returns as its type, so this header gets the same
     * identifier as a HeaderItem.
     */
    override var identifier: Long = R.id.itemPlaceInfoHeaderRoot.toLong()

    class WhitelabelHeaderViewHolder(
        binding: ItemPlaceInfoHeaderWhitelabelBinding
    ) : BindingViewHolder<ItemPlaceInfoHeaderWhitelabelBinding>(binding)


    /**
     * Unlike the other items here, the type is a layout resource id rather than a view id.
     */
    override val type: Int
        get() = com.talvovan.app.R.layout.item_place_info_header_whitelabel

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoHeaderWhitelabelBinding =
        ItemPlaceInfoHeaderWhitelabelBinding.inflate(inflater, parent, false)

    override fun createViewHolder(viewBinding: ItemPlaceInfoHeaderWhitelabelBinding): BindingViewHolder<ItemPlaceInfoHeaderWhitelabelBinding> =
        WhitelabelHeaderViewHolder(viewBinding)

    override fun onBindingPartiallyBound(
        binding: ItemPlaceInfoHeaderWhitelabelBinding,
        payloads: List<Any>
    ) {
        // The base call runs first. Payloads are otherwise ignored, so each bind runs
        // bindWhitelabel in full.
        super.onBindingPartiallyBound(binding, payloads)
        bindWhitelabel(binding)
    }

    private fun bindWhitelabel(binding: ItemPlaceInfoHeaderWhitelabelBinding) {
        binding.name.text = headerState.name
        binding.info.text = headerState.info
        // An empty info collapses the info view, as in HeaderItem.
        binding.info.isVisible = headerState.info.isNotEmpty()
    }
}
