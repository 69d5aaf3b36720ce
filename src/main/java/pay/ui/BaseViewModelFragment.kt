package pay.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import pay.viewmodel.BaseViewModel2
import pay.viewmodel.MainViewModel

internal abstract class BaseViewModelFragment<VM : BaseViewModel2> : Fragment {

    /**
     * activityViewModels scopes MainViewModel to the host activity, so every fragment in it shares
     * one instance.
     */
    private val sharedViewModelLazy: Lazy<MainViewModel> = activityViewModels()

    protected val sharedViewModel: MainViewModel get() = sharedViewModelLazy.value

    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    open fun isFullscreen(): Boolean = false
}
