/*
 * Binds one ordered product row. Glide loads the photo center-cropped into the image view, while
 * name, price, serving size and count, already formatted as strings, fill the text views. Identity
 * comes from the product id. Equality compares the whole data object, so a change in any field
 * makes two items unequal.
 */
package app.order3

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util.context
import app.util.getAttrResourceId
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemOrderProductBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

internal class ProductItem(
    private val data: ProductItemData,
    private val requestManager: RequestManager
) : BindingDelegateAdapter<ItemOrderProductBinding>() {

    override var identifier: Long = data.id.hashCode().toLong()
    override val type: Int
        get() = R.id.itemOrderProduct

    override fun onBindingPartiallyBound(binding: ItemOrderProductBinding, payloads: List<Any>) {
        // The placeholder comes from the image_placeholder attribute resolved against the
        // binding's context; photo is nullable and is passed to Glide as is.
        requestManager
            .load(data.photo)
            .transform(CenterCrop())
            .placeholder(binding.context.getAttrResourceId(R.attr.image_placeholder))
            .into(binding.photo)

        binding.name.text = data.name
        binding.price.text = data.price
        binding.servingSize.text = data.servingSize
        binding.count.text = data.count
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemOrderProductBinding =
        ItemOrderProductBinding.inflate(inflater, parent, false)

    override fun equals(other: Any?): Boolean =
        data == (other as? ProductItem)?.data

    override fun hashCode(): Int =
        data.hashCode()
}
