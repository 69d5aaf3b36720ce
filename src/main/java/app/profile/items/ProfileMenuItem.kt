/*
 * Profile menu row showing a ProfileItem's name and extra info. Showing the arrow and hiding the
 * rate and delivered views happen once at inflation, while the text is set again on each bind.
 */
package app.profile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.profile.ProfileItem
import app.ui.hide
import app.ui.show
import app.util.getRootContext
import app.util.setRoundedOutline
import app.util.setSelectableBackground
import com.talvovan.app.databinding.ItemProfileMenuBinding
import com.talvovan.client.R

class ProfileMenuItem(val menu: ProfileItem) : BindingDelegateAdapter<ItemProfileMenuBinding>() {
    override val type: Int
        get() = R.id.itemProfileMenu

    /**
     * hashCode-based, so equal ProfileItems share an identifier.
     */
    override var identifier: Long = menu.hashCode().toLong()

    override fun onBindingPartiallyBound(binding: ItemProfileMenuBinding, payloads: List<Any>) {
        with(binding) {
            nameView.setText(menu.nameRes)
            // An additionInfoRes of 0 means there is no resource, so menu.additionInfo is shown
            // instead; any other value takes priority over additionInfo.
            additionalInfoView.text = menu.additionInfoRes.let {
                if (it != 0) getRootContext().getString(it) else null
            } ?: menu.additionInfo
        }
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileMenuBinding {
        return ItemProfileMenuBinding.inflate(inflater, parent, false).apply {
            bindVisibility(this)
            root.setRoundedOutline(R.dimen.radius_n)
            root.setSelectableBackground()
        }
    }

    private fun bindVisibility(binding: ItemProfileMenuBinding) {
        with(binding) {
            rateButton.hide()
            arrowView.show()
            deliveredView.hide()
        }
    }
}
