/*
 * Exposes the email entry dialog to the navigator as an ActivityScreen with its class, transition
 * and key, and builds the dialog when asked. A null transition or screenKey is replaced by the
 * ActivityScreen default.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.view.emailDilalog.EnterEmailDialog

class EnterEmailScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = EnterEmailDialog::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The caller's creator takes priority. Without one, the factory instantiates the dialog by
     * class name and receives args.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                EnterEmailDialog::class.java.classLoader,
                EnterEmailDialog::class.java.name,
            ).apply {
                arguments = args
            }
    }
}
