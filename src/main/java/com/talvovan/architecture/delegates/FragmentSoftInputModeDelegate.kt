/*
 * A property delegate that sets the host activity window's soft input mode from a fragment and
 * puts the earlier mode back when that fragment is destroyed. The first set binds the delegate to
 * the fragment, saves the current mode and adds a lifecycle observer. ON_DESTROY restores the
 * saved mode, removes the observer and unbinds, so a later set starts over.
 */
package com.talvovan.architecture.delegates

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import kotlin.properties.ReadWriteProperty

import kotlin.reflect.KProperty

class FragmentSoftInputModeDelegate : ReadWriteProperty<Fragment, Int> {

    private val lifecycleObserver = FragmentLifecycleObserver()

    private var fragment: Fragment? = null

    private var savedSoftInputMode: Int = 0

    override fun getValue(thisRef: Fragment, property: KProperty<*>): Int =
        readSoftInputMode(thisRef)

    override fun setValue(thisRef: Fragment, property: KProperty<*>, value: Int) {
        // On first use remember the current mode so it can be restored when the fragment is destroyed
        if (fragment == null) {
            fragment = thisRef
            thisRef.lifecycle.addObserver(lifecycleObserver)
            savedSoftInputMode = readSoftInputMode(thisRef)
        }
        thisRef.activity?.window?.setSoftInputMode(value)
    }

    private inner class FragmentLifecycleObserver : LifecycleObserver {
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            restoreSoftInputMode()
        }
    }

    private fun restoreSoftInputMode() {
        fragment?.lifecycle?.removeObserver(lifecycleObserver)
        fragment?.activity?.window?.setSoftInputMode(savedSoftInputMode)
        fragment = null
    }

    private fun readSoftInputMode(thisRef: Fragment): Int {
        // Returns 0 when there is no activity or window yet, so 0 is what gets saved and later
        // restored in that case.
        return thisRef.activity?.window?.attributes?.softInputMode ?: 0
    }
}
