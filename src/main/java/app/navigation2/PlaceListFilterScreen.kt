/*
 * Wraps the place list filter fragment as an ActivityScreen so the navigator can show it with a
 * transition and key. Either value, when null, falls back to the ActivityScreen default.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.placelist.placefilter.PlaceListFilterFragment

class PlaceListFilterScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    /**
     * This class is reported even when a creator builds the fragment; the two are not checked
     * against each other.
     */
    override val screenClass: Class<*> = PlaceListFilterFragment::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * A creator overrides instantiation; otherwise the factory builds the fragment by name and
     * args is set as its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                PlaceListFilterFragment::class.java.classLoader,
                PlaceListFilterFragment::class.java.name
            ).apply { arguments = args }
    }
}
