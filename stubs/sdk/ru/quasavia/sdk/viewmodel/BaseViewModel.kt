// Stand-in for the unserved QuasaVia card SDK (ru.quasavia.sdk): the view-model base whose state its fragments render.
package ru.quasavia.sdk.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

open class BaseViewState

abstract class BaseViewModel<VS : BaseViewState> : ViewModel() {
    abstract val viewState: LiveData<VS>
}
