/*
 * A main-screen list row with no data to bind; it only inflates its header layout.
 */
package app.mainscreen.items

import android.view.LayoutInflater
import android.view.ViewGroup
import app.list.BindingDelegateAdapter
import com.talvovan.app.databinding.ItemMainScreenHeaderBinding
import com.talvovan.client.R

class MainScreenHeaderItem : BindingDelegateAdapter<ItemMainScreenHeaderBinding>() {

    override val type: Int
        get() = R.id.itemMainScreenHeader

    /**
     * Every instance shares this identifier, which equals the layout id returned by type.
     */
    override var identifier: Long= type.toLong()

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup): ItemMainScreenHeaderBinding {
        return ItemMainScreenHeaderBinding.inflate(inflater, parent, false)
    }
}
