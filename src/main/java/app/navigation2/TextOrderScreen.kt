/*
 * Makes the text order fragment navigable as an ActivityScreen, reporting its class, transition
 * and key and creating it on request. Transition and key each fall back to the ActivityScreen
 * default when null.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.place.textorder.TextOrderFragment

class TextOrderScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = TextOrderFragment::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * A supplied creator returns the fragment as is. Without one, FragmentFactory instantiates
     * TextOrderFragment by name and args is attached as its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                TextOrderFragment::class.java.classLoader,
                TextOrderFragment::class.java.name,
            ).apply {
                arguments = args
            }
    }
}
