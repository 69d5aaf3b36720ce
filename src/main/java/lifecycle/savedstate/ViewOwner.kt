package lifecycle.savedstate

import android.view.View
import lifecycle.savedstate.a_2
import lifecycle.savedstate.d_2

/**
 * Passing null stores null under the tag key a_2.a.
 */
fun View.setViewOwner(owner: d_2?) {
    setTag(a_2.a, owner)
}
