/*
 * List adapter delegate that renders a places compilation header: its name, an optional
 * description and a cover image loaded with Glide. inflateBinding creates the row binding from the
 * header layout. onBindingPartiallyBound fills it from the description and request manager passed
 * in at construction.
 */
package ui.compilation

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.compilation.PlacesCompilationDescription
import app.list.BindingDelegateAdapter
import app.util.getAttrResourceId
import app.util.getRootContext
import com.talvovan.app.databinding.ItemPlacesCompilationHeaderBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class PlaceCompilationHeaderItem(
    private val compilationDescription: PlacesCompilationDescription,
    private val requestManager: RequestManager,
) : BindingDelegateAdapter<ItemPlacesCompilationHeaderBinding>() {

    /**
     * The view type reuses the layout root's resource id, which is unique among ids.
     */
    override val type: Int
        get() = R.id.itemPlaceCompilationHeaderRoot

    /**
     * Payloads are ignored, so every bind redraws all fields and restarts the image load.
     */
    override fun onBindingPartiallyBound(binding: ItemPlacesCompilationHeaderBinding, payloads: List<Any>) {
        with(binding) {
            header.text = compilationDescription.name
            description.text = compilationDescription.description
            // An empty description hides the view instead of leaving blank space.
            description.isVisible = compilationDescription.description.isNotEmpty()

            // aspect900 is read only when coverImage is present; otherwise null is passed to load.
            requestManager.load(compilationDescription.coverImage?.aspect900)
                .transform(CenterCrop())
                .placeholder(getRootContext().getAttrResourceId(R.attr.image_placeholder))
                .into(image)
        }
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
    ): ItemPlacesCompilationHeaderBinding =
        ItemPlacesCompilationHeaderBinding.inflate(inflater, parent, false)
}
