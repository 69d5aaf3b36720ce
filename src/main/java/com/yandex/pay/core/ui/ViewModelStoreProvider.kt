/*
 * Gives an activity's ViewModelStore to callers that expect a function, such as ViewModelLazy.
 */
package com.yandex.pay.core.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
