/*
 * Profile-list logout row: it only inflates its layout and binds no data, so every instance looks
 * the same.
 */
package app.profile.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemProfileLogoutBinding
import com.talvovan.client.R

class LogoutItem : BindingDelegateAdapter<ItemProfileLogoutBinding>() {
    override val type: Int
        get() = R.id.logout

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemProfileLogoutBinding =
        ItemProfileLogoutBinding.inflate(inflater, parent, false)
}
