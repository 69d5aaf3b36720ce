/*
 * Property delegate for Moxy presenters that stores a state and passes it to a callback when it is
 * constructed and on each assignment.
 */
package app.ui.bottomsheet

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import moxy.MvpPresenter

class ObservableState<T : OneShotState>(
    state: T,
    private val onStateChange: (T) -> Unit,
) : ReadWriteProperty<MvpPresenter<*>, T> {

    private var value = state

    init {
        onStateChange(state)
    }

    override fun getValue(thisRef: MvpPresenter<*>, property: KProperty<*>): T {
        return value
    }

    override fun setValue(thisRef: MvpPresenter<*>, property: KProperty<*>, value: T) {
        this.value = value
        // A pending state is stored without a callback and its flag is reset, so assigning the
        // same object again reports it.
        if (value.pending) {
            this.value.pending = false
        } else {
            onStateChange(this.value)
        }
    }

}
