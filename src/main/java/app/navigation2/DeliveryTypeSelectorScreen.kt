/*
 * Describes the delivery type selector dialog as an ActivityScreen, giving the navigator the
 * dialog class, a transition and a key, and building the fragment on request. Nullable constructor
 * values fall back to the ActivityScreen defaults, resolved once at construction.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.basket.deliveryTypeSelector.DeliveryTypeSelectorDialog

class DeliveryTypeSelectorScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = DeliveryTypeSelectorDialog::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * A creator, if given, wins and its fragment is returned untouched, without args. Otherwise
     * the factory builds the dialog by class name and args, which may be null, becomes its
     * arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                DeliveryTypeSelectorDialog::class.java.classLoader,
                DeliveryTypeSelectorDialog::class.java.name
            ).apply { arguments = args }
    }
}
