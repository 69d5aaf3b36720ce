/*
 * Makes the info fragment navigable as an ActivityScreen, supplying class, transition and key and
 * creating the fragment on request. Null constructor values for transition or key fall back to the
 * interface defaults.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.info.InfoFragment

class InfoScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = InfoFragment::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The creator result is preferred. The reflective path through FragmentFactory is the only one
     * that attaches args.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                InfoFragment::class.java.classLoader,
                InfoFragment::class.java.name
            ).apply { arguments = args }
    }
}
