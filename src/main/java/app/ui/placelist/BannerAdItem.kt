/*
 * List row that shows an advertising banner image, loaded with Glide into the inflated binding
 * each time the row is bound.
 */
package app.ui.placelist

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import banner.Banner
import com.talvovan.app.databinding.ItemPlaceListAdsBannerBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager

class BannerAdItem(
    val banner: Banner,
    private val requestManager: RequestManager,
) : BindingDelegateAdapter<ItemPlaceListAdsBannerBinding>() {

    /**
     * The view type key is the resource id of the row layout's root view.
     */
    override val type: Int
        get() = R.id.itemPlaceListAdsBannerRoot

    override fun onBindingPartiallyBound(binding: ItemPlaceListAdsBannerBinding, payloads: List<Any>) {
        // Loads the banner's aspect900 image, which may be null when the banner has no image.
        requestManager.load(banner.image?.aspect900).into(binding.adImage)
    }

    /**
     * The row is inflated against parent for layout params but is not attached to it.
     */
    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemPlaceListAdsBannerBinding {
        return ItemPlaceListAdsBannerBinding.inflate(inflater, parent, false)
    }
}
