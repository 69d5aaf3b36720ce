package lifecycle.savedstate

import android.view.View
import androidx.savedstate.ViewTreeSavedStateRegistryOwner
import androidx.savedstate.SavedStateRegistryOwner

/**
 * Passing null stores null under the view tree owner tag.
 */
fun View.setViewOwner(owner: SavedStateRegistryOwner?) {
    ViewTreeSavedStateRegistryOwner.set(this, owner)
}
