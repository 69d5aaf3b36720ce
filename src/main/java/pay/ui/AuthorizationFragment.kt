/*
 * Shows the sign-in screen. Launchers are registered in onCreate. Then onViewCreated binds the
 * layout, links the progress bar and the store launcher to LoginViewModel updates, and on first
 * creation either checks a stored token or opens the user picker. newInstance stores the start
 * mode under "start_options", and getStartOptions reads it back.
 */
package pay.ui

import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import app.jallerix.ViewModelHolder
import app.viewmodel.ViewModelFactory
import app.telnotia.PayArrays
import app.telnotia.PayLayouts
import com.yandex.pay.core.databinding.TelnotiaAuthorizationFragmentBinding
import di.DependencyComponentProvider
import di.dependencyLazy
import kotlin.properties.Delegates
import pay.viewmodel.LoginViewModel

class AuthorizationFragment :
    BaseViewModelFragment<LoginViewModel>(PayLayouts.telnotia_authorization_fragment) {

    /**
     * Resolved on first access, so the component lookup runs no earlier than the first use of
     * viewModel.
     */
    private val activityViewModelLazy: Lazy<ViewModelHolder> = dependencyLazy(this) {
        DependencyComponentProvider.of(this).bindingComponent
    }
    override val viewModel: LoginViewModel by viewModels {
        ViewModelFactory { getComponent().viewModel }
    }

    private var _binding: TelnotiaAuthorizationFragmentBinding? = null

    /**
     * Delegates.notNull throws if this is read before onCreate assigns it; onViewCreated runs
     * later, so its reads find it set.
     */
    private var authSdkActivityLauncher: ActivityResultLauncher<Set<String>> by Delegates.notNull()

    private var selectUserActivityLauncher: ActivityResultLauncher<Set<String>> by Delegates.notNull()

    private fun getComponent(): ViewModelHolder = activityViewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        authSdkActivityLauncher = viewModel.registerStoreLauncher(this)
        selectUserActivityLauncher = viewModel.registerRouterLauncher(this)
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no binding to a destroyed view; requireBinding then throws
        // until the next onViewCreated.
        _binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = TelnotiaAuthorizationFragmentBinding.bind(view)
        // Tied to viewLifecycleOwner, so updates stop with the view and never reach a cleared
        // binding; true shows the progress bar.
        viewModel.authorized.observe(viewLifecycleOwner) { loading ->
            requireBinding().progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }
        // Each emission launches the store launcher again with the current scopes; the emitted
        // value itself is ignored.
        viewModel.completions.observe(viewLifecycleOwner) {
            authSdkActivityLauncher.launch(scopes)
        }
        // Skipped when state is restored, so a recreation such as rotation does not repeat the
        // token check or reopen the user picker.
        if (savedInstanceState == null) {
            when (getStartOptions(arguments)) {
                StartOptions.AUTHORIZATION -> viewModel.checkStoredToken()
                StartOptions.SELECT_USERS -> selectUserActivityLauncher.launch(scopes)
            }
        }
    }

    private val scopes: Set<String>
        get() = resources.getStringArray(PayArrays.telnotia_authsdk_scopes).toSet()

    private fun requireBinding(): TelnotiaAuthorizationFragmentBinding {
        return requireNotNull(_binding)
    }

    enum class StartOptions {
        AUTHORIZATION,
        SELECT_USERS
    }

    companion object {

        fun getStartOptions(extras: Bundle?): StartOptions {
            return extras?.getSerializable("start_options") as StartOptions
        }

        fun newInstance(startOptions: StartOptions): AuthorizationFragment {
            return AuthorizationFragment().apply {
                arguments = bundleOf("start_options" to startOptions)
            }
        }
    }
}
