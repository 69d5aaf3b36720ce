/*
 * Shows one fixed category description as a list row. The list inflates the layout through
 * inflateBinding, then calls onBindingPartiallyBound, which writes the text the item has held
 * since it was built.
 */
package app.placeinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemPlaceInfoCategoryDescriptionBinding
import com.talvovan.client.R

internal class CategoryDescriptionItem(private val description: String) :
    BindingDelegateAdapter<ItemPlaceInfoCategoryDescriptionBinding>() {

    override val type: Int
        get() = R.id.itemPlaceInfoCategoryDescriptionRoot

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceInfoCategoryDescriptionBinding =
        ItemPlaceInfoCategoryDescriptionBinding.inflate(inflater, parent, false)

    override fun onBindingPartiallyBound(
        binding: ItemPlaceInfoCategoryDescriptionBinding,
        payloads: List<Any>
    ) {
        // Payloads are ignored, so every bind rewrites the same text.
        binding.descriptionText.text = description
    }
}
