/*
 * Base holder that stores the position it is bound at and then calls the subclass's onBind hook.
 */
package ui.category

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class PositionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var position : Int = 0

    open fun bind(position: Int) {
        this.position = position
        onBind()
    }

    protected abstract fun onBind()
}
