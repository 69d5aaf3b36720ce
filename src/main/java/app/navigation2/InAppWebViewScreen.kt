/*
 * Presents the in-app web view fragment as an ActivityScreen: the navigator reads its class,
 * transition and key, then calls createFragment. Missing transition or key values take the
 * ActivityScreen defaults.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.webview.webviewer.InAppWebViewFragment

class InAppWebViewScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = InAppWebViewFragment::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * With a creator, its result is returned as is. Otherwise FragmentFactory creates the fragment
     * by class name, and args becomes its arguments bundle, null if none was given.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                InAppWebViewFragment::class.java.classLoader,
                InAppWebViewFragment::class.java.name
            ).apply { arguments = args }
    }
}
