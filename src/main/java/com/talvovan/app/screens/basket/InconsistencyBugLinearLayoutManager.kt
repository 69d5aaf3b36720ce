package com.talvovan.app.screens.basket

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

// Swallows any exception RecyclerView throws while laying out its children
class InconsistencyBugLinearLayoutManager constructor(
	context: Context,
) : LinearLayoutManager(context) {
	/**
	 * Only Exception is caught; Errors still propagate out of the layout pass.
	 */
	override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) =
		try {
			super.onLayoutChildren(recycler, state)
		} catch (e: Exception) {
		}
}
