/*
 * Extension that creates a new FragmentDisposableDelegate for use as a Fragment property delegate.
 */
package ru.pridanor.core.delegates

import androidx.fragment.app.Fragment

public fun Fragment.createDisposableDelegate(): FragmentDisposableDelegate {
    return FragmentDisposableDelegate()
}
