/*
 * Binds a ProfileColoredMenu as a coloured profile card. Glide loads its image and its optional
 * background colour is applied. Header and description are shown only when non-empty, and text
 * colour is picked against the background so it stays readable.
 */
package app.profile.items

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.list.BindingDelegateAdapter
import app.profile.ProfileColoredMenu
import ui.isLight
import app.util.getColorFromAttr
import app.util.getRootContext
import com.talvovan.app.databinding.ItemProfileColoredMenuBinding
import com.talvovan.client.R
import com.bumptech.glide.RequestManager

class ColoredMenuItem(
    val menu: ProfileColoredMenu,
    private val requestManager: RequestManager,
) : BindingDelegateAdapter<ItemProfileColoredMenuBinding>() {
    override val type: Int
        get() = R.id.itemProfileColoredMenuRoot

    /**
     * Derived from the menu's hashCode, so items with equal menus get the same identifier.
     */
    override var identifier: Long = menu.hashCode().toLong()

    override fun onBindingPartiallyBound(binding: ItemProfileColoredMenuBinding, payloads: List<Any>) {
        binding.run {
            val textColorRes = getIsTextColorLightRes(binding.getRootContext())
            requestManager.load(menu.imageLink).into(menuImage)
            menu.bgColorRes?.let(root::setCardBackgroundColor)
            menuName.setText(menu.header)
            menuDescription.setText(menu.description)
            menuName.isVisible = !menu.header.isNullOrEmpty()
            menuDescription.isVisible = !menu.description.isNullOrEmpty()
            menuName.setTextColor(textColorRes)
            menuDescription.setTextColor(textColorRes)
        }
    }

    /**
     * A light background gives textColorDark, a dark one gives textColorBright, and a missing
     * background gives textContrast. The chosen attribute is then resolved to a colour from the
     * context's theme.
     */
    private fun getIsTextColorLightRes(context: Context) = (menu.bgColorRes?.let {
        when (isLight(it)) {
            true -> R.attr.textColorDark
            false -> R.attr.textColorBright
        }
    } ?: R.attr.textContrast)
        .let(context::getColorFromAttr)

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileColoredMenuBinding {
        return ItemProfileColoredMenuBinding.inflate(inflater, parent, false)
    }
}
