/*
 * Turns FlexibleAdapter clicks into a callback that takes only the position, and always reports
 * the click as handled by returning true.
 */
package app.basket.items

import android.view.View
import eu.davidea.flexibleadapter.FlexibleAdapter

internal class ItemClickListener(private val onItemPressed: (Int) -> Unit) : FlexibleAdapter.OnItemClickListener {
    override fun onItemClick(view: View?, position: Int): Boolean {
        onItemPressed(position)
        return true
    }
}
