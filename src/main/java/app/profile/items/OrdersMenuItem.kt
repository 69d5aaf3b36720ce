/*
 * Fixed profile card for orders, reusing the coloured-menu layout, with background, image, title
 * and text colour all set once at inflate time.
 */
package app.profile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import app.list.BindingDelegateAdapter
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemProfileColoredMenuBinding
import com.talvovan.client.R

class OrdersMenuItem : BindingDelegateAdapter<ItemProfileColoredMenuBinding>() {
    override val type: Int = R.id.itemProfileOrders
    /**
     * Equal to the view type, so every instance shares one identifier.
     */
    override var identifier: Long = type.toLong()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileColoredMenuBinding {
        // There is no bind override, so nothing set here changes after inflation.
        return ItemProfileColoredMenuBinding.inflate(inflater, parent, false).apply {
            root.setCardBackgroundColor(getRootContext().getColorFromAttr(R.attr.profileOrdersBg))
            menuImage.setImageResource(2131231271)
            menuImage.scaleType = ImageView.ScaleType.FIT_END
            menuName.setText(R.string.profile__orders)
            menuName.setTextColor(getRootContext().getColorFromAttr(R.attr.textContrast))
        }
    }
}
