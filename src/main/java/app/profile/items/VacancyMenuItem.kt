/*
 * Fixed profile row for the vacancy entry. At inflation it hides the info, delivered, icon and
 * rate views, sets the title, and applies rounded, selectable styling; it is never rebound.
 */
package app.profile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import app.ui.hide
import app.util.setRoundedOutline
import app.util.setSelectableBackground
import com.talvovan.app.databinding.ItemProfileMenuBinding
import com.talvovan.client.R

class VacancyMenuItem : BindingDelegateAdapter<ItemProfileMenuBinding>() {
    /**
     * Reads type during construction; this works because type is a getter that returns a constant,
     * not a backing field.
     */
    override var identifier: Long = type.toLong()

    override val type: Int
        get() = R.id.itemProfileVacancy

    /**
     * Скрываем все лишнее
     */
    private fun hideOptionalViews(binding: ItemProfileMenuBinding) {
        binding.additionalInfoView.hide()
        binding.deliveredView.hide()
        binding.iconView.hide()
        binding.rateButton.hide()
    }

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileMenuBinding =
        ItemProfileMenuBinding.inflate(inflater, parent, false).apply {
            hideOptionalViews(this)
            nameView.setText(R.string.profile__vacancy)
            root.setRoundedOutline(R.dimen.radius_n)
            root.setSelectableBackground()
        }
}
