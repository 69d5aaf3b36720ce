/*
 * Exposes PromoCodeDialog to the navigator as an ActivityScreen with its class, transition and
 * key, and builds the dialog on request. Null transition or key values take the ActivityScreen
 * defaults.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.checkout.ui.PromoCodeDialog
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation

class StringArgsScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {

    override val screenClass: Class<*> = PromoCodeDialog::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The creator, when present, supplies the dialog without args. Otherwise the factory
     * instantiates PromoCodeDialog by name and applies args.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                PromoCodeDialog::class.java.classLoader,
                PromoCodeDialog::class.java.name
            ).apply { arguments = args }
    }
}
