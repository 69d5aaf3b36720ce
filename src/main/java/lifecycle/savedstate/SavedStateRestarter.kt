/*
 * Wraps a SavedStateRegistryController for an owner and guards its restore call by lifecycle
 * state. If attach has not run yet, performRestore runs it, and attach requires the owner to still
 * be INITIALIZED. performRestore then requires the owner to be below STARTED before delegating,
 * while performSave delegates directly. Instances come only from the Factory's create.
 */
package lifecycle.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner

class SavedStateRestarter private constructor(private val owner: SavedStateRegistryOwner) {

    val savedStateController: SavedStateRegistryController = SavedStateRegistryController.create(owner)
    private var attached: Boolean = false

    fun attach() {
        val lifecycle = owner.lifecycle
        // check throws IllegalStateException once the owner has moved past INITIALIZED, so the
        // first performRestore must come during owner initialization.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }
        // The controller adds the Recreator and attaches the registry on its first restore.
        attached = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!attached) {
            attach()
        }
        val lifecycle = owner.lifecycle
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }
        savedStateController.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateController.performSave(outBundle)
    }

    companion object Factory {
        @JvmStatic
        fun create(owner: SavedStateRegistryOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
