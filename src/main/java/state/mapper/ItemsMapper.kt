package state.mapper

import androidx.recyclerview.widget.RecyclerView
import app.place.state.PlaceInfoViewState
import fastadapter.k_2

interface ItemsMapper {

    /**
     * Turns one view state into the ordered list of rows for a place.
     */
    fun map(state: PlaceInfoViewState): List<k_2<out RecyclerView.ViewHolder>>
}
