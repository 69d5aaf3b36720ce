/*
 * Describes the takeaway options fragment as an ActivityScreen, with class, transition and key for
 * the navigator and a method that builds the fragment. A null transition or screenKey falls back
 * to the ActivityScreen default.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.takeawayoptions.TakeawayOptionsFragment

class TakeawayOptionsScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = TakeawayOptionsFragment::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The creator is tried first. Otherwise the factory builds the fragment by class name, and
     * args, possibly null, becomes its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                TakeawayOptionsFragment::class.java.classLoader,
                TakeawayOptionsFragment::class.java.name
            ).apply { arguments = args }
    }
}
