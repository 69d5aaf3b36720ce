package bravelin

import androidx.lifecycle.ViewModel

/**
 *  [ViewModel] holding a scope and closing that scope when the view model is cleared.
 *
 * @property scope scope associated with this particular [ViewModel]
 */
class ScopeViewModel : ViewModel() {

    var scope: cz.a_2? = null

    /**
     * Closes the held scope when its [cz.a_2.o] check passes, then drops it
     */
    override fun onCleared() {
        super.onCleared()
        // The scope is closed only when o() returns true, but the reference is dropped in every
        // case.
        if (scope != null && scope?.o() == true) {
            scope!!.j().b("Closing scope " + this.scope)
            scope!!.e()
        }
        scope = null
    }
}
