/*
 * Registers the support dialog as an ActivityScreen, giving its class, transition and key to the
 * navigator and creating it when asked. A null transition or key uses the interface default.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.supportdialog.SupportDialog

class SupportDialogScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = SupportDialog::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The creator path returns its fragment untouched. The fallback builds SupportDialog through
     * FragmentFactory and sets args as its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                SupportDialog::class.java.classLoader,
                SupportDialog::class.java.name
            ).apply { arguments = args }
    }
}
