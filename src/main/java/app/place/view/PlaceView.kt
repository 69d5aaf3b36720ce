/*
 * Declares the contract that PlaceFragment2 and PlaceWhitelabelView implement on top of the base
 * place view, swapping the base state and message entry points for render and explicit setup
 * calls.
 */
package app.place.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talvovan.app.screens.place.PlacePresenter
import place.PlaceView as PlaceBaseView
import place.PlaceScreenState
import layout.LayoutType

interface PlaceView : PlaceBaseView {

    /**
     * Always throws, so state must reach implementations through render.
     */
    override fun showState(state: PlaceScreenState) {
        throw NotImplementedError("Use onStateReceived method instead")
    }

    override fun showMessage(message: String) {
        throw NotImplementedError()
    }

    fun bind(presenter: PlacePresenter)

    fun setLayoutType(layoutType: LayoutType)

    fun render(state: PlaceScreenState, presenter: PlacePresenter)

    fun collapse()

    fun createView(inflater: LayoutInflater, container: ViewGroup): View
}
