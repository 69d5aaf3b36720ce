/*
 * Lets a list report which positions are sticky headers and be told when one attaches or detaches.
 */
package pagination.footer

import android.view.View

interface StickyHeaderProvider {

    interface StickyHeaderListener {
        fun onStickyHeaderAttached(stickyHeader: View)
        fun onStickyHeaderDetached(stickyHeader: View)
    }

    fun isStickyHeader(position: Int): Boolean
}
