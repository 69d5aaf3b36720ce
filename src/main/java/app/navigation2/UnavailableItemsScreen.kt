/*
 * Presents the unavailable items dialog as an ActivityScreen with its class, transition and key,
 * and builds the dialog when the navigator asks. A null transition or screenKey is replaced by the
 * interface default.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.basket.unavailableItems.UnavailableItemsDialog

class UnavailableItemsScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = UnavailableItemsDialog::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The creator takes priority and its fragment gets no args. Otherwise the factory instantiates
     * UnavailableItemsDialog by class name and args becomes its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                UnavailableItemsDialog::class.java.classLoader,
                UnavailableItemsDialog::class.java.name
            ).apply { arguments = args }
    }
}
