package pay.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ui.CardsHeader
import ui.ToolbarView

/** The 3-D Secure page: its header closes it; the card binding goes on by polling meanwhile. */
class Confirm3dsViewModel(
    application: Application,
    private val sharedViewModel: MainViewModel,
) : BaseViewModel2(application) {
    private val header = CardsHeader()

    /** The page takes the whole sheet, so back presses are not taken by the navigator. */
    fun isFullscreen(): Boolean = true

    fun bindHeader(view: ToolbarView) {
        header.bind(CardsHeader.Action.Close { sharedViewModel.navigateBack() }, view)
    }

    class Factory(
        private val application: Application,
        private val sharedViewModel: MainViewModel,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            Confirm3dsViewModel(application, sharedViewModel) as T
    }
}
