/*
 * On every click, runs an optional, replaceable pending listener before the fixed inner one;
 * passing null to setPendingListener clears it.
 */
package app.ui.input

import android.view.View

class ChainedClickListener(private val innerListener: View.OnClickListener) : View.OnClickListener {

    private var pendingListener: View.OnClickListener? = null

    fun setPendingListener(listener: View.OnClickListener?) {
        pendingListener = listener
    }

    override fun onClick(v: View?) {
        pendingListener?.onClick(v)
        innerListener.onClick(v)
    }
}
