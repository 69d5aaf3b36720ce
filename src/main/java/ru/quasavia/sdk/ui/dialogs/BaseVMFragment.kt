/*
 * Base for fragments that draw their screen from a view model's state.
 */
package ru.quasavia.sdk.ui.dialogs

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import ru.quasavia.sdk.viewmodel.BaseViewModel
import ru.quasavia.sdk.viewmodel.BaseViewState

abstract class BaseVMFragment<VS : BaseViewState, VM : BaseViewModel<VS>> : Fragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties render to the view's lifetime, so it stops when
        // the view is destroyed and restarts with a recreated view.
        viewModel.viewState.observe(viewLifecycleOwner) {
            render(it)
        }
    }

    abstract val viewModel: VM
    abstract fun render(vs: VS)
}
