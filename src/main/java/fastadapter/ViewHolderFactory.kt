/*
 * A single-method interface, usable as a lambda, that builds a view holder for a parent ViewGroup.
 */
package fastadapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

fun interface ViewHolderFactory<VH : RecyclerView.ViewHolder> {
    fun create(parent: ViewGroup): VH
}
