/*
 * Turns a PlaceInfoViewState into the ordered list of FastAdapter items to display.
 */
package state.mapper

import androidx.recyclerview.widget.RecyclerView
import app.place.state.PlaceInfoViewState
import com.mikepenz.fastadapter.IItem

interface ItemsMapper {

    fun map(state: PlaceInfoViewState): List<IItem<out RecyclerView.ViewHolder>>
}
