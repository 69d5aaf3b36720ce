package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar

/**
 * Показывает приподнятое состояние, когда [RecyclerView] прокручивается вниз,
 * а также когда прокрутка не находится вверху, и установите его на 0, когда прокрутка находится вверху.
 */
class ToolbarElevationListener(
		private val toolbar: MaterialToolbar,
) : RecyclerView.OnScrollListener() {

	override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
		// canScrollVertically(-1) is false only when the list cannot move further up, so it is at
		// the top.
		if (!recyclerView.canScrollVertically(-1)) {
			// Прокрутка наверху
			toolbar.elevation = 0f
		}
		else {
			// Прокрутите вниз и остальные
			toolbar.elevation = 1f
		}
	}

	companion object
}
