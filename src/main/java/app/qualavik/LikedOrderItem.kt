/*
 * A list item that shows one RateCriteria. It inflates ItemLikedOrderBinding, loads the criteria's
 * icon thumbnail through the given Glide RequestManager and sets the name text. It also mirrors
 * the adapter's selection on the root view. Identity and equality depend on the criteria alone.
 */
package app.qualavik

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemLikedOrderBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager
import ru.pridanor.core.data.model.responses.orders.RateCriteria

class LikedOrderItem(
    val criteria: RateCriteria,
    private val requestManager: RequestManager
) : BindingDelegateAdapter<ItemLikedOrderBinding>() {

    override val type: Int = R.id.itemLikedOrder

    /**
     * A stable id taken from the hash of the criteria id, widened from Int to Long.
     */
    override var identifier = criteria.id.hashCode().toLong()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup) =
        ItemLikedOrderBinding.inflate(inflater, parent, false)

    /**
     * The request manager is ignored, so items holding equal criteria compare as equal and hash
     * alike.
     */
    override fun equals(other: Any?): Boolean {
        return criteria == (other as? LikedOrderItem)?.criteria
    }

    override fun hashCode(): Int {
        return criteria.hashCode()
    }

    override fun onBindingPartiallyBound(binding: ItemLikedOrderBinding, payloads: List<Any>) {
        payloads.firstOrNull()
        with(binding) {
            requestManager.load(criteria.icon.thumbnail).into(icon)
            text.text = criteria.name
            root.isSelected = isSelected
        }
    }
}
