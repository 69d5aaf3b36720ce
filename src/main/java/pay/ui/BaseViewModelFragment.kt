package pay.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import pay.viewmodel.BaseViewModel2
import pay.viewmodel.MainViewModel

/**
 * Base for fragments that hold a subclass-supplied view model plus a MainViewModel shared across
 * the hosting activity.
 */
abstract class BaseViewModelFragment<VM : BaseViewModel2> : Fragment {

    private val sharedViewModelLazy: Lazy<MainViewModel> = activityViewModels()

    protected val sharedViewModel: MainViewModel get() = sharedViewModelLazy.value

    protected abstract val viewModel: VM

    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Subclasses may override this; the base always reports false.
     */
    open val isFullscreen: Boolean
        get() = false
}
