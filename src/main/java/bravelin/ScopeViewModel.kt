package bravelin

import androidx.lifecycle.ViewModel

/**
 *  [ViewModel] holding a scope and closing that scope when the view model is cleared.
 *
 * @property scope scope associated with this particular [ViewModel]
 */
class ScopeViewModel : ViewModel() {

    var scope: org.koin.core.scope.Scope? = null

    /**
     * Closes the held scope when its [org.koin.core.scope.Scope.isNotClosed] check passes, then drops it
     */
    override fun onCleared() {
        super.onCleared()
        // The scope is closed only when o() returns true, but the reference is dropped in every
        // case.
        if (scope != null && scope?.isNotClosed() == true) {
            scope!!.logger.debug("Closing scope " + this.scope)
            scope!!.close()
        }
        scope = null
    }
}
