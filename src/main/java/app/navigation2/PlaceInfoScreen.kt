/*
 * Points navigation at PlaceInfoFragment. screenClass is constant, transition and key are the
 * constructor values or the ActivityScreen defaults, and createFragment delegates to the creator
 * or instantiates the fragment by name.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment

public class PlaceInfoScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: (FragmentFactory.() -> Fragment)?,
    private val listener: ScreenListener?,
    private val arguments: Bundle?
) : ActivityScreen {
    override val screenClass: Class<*> = PlaceInfoFragment::class.java

    override val transition: TransitionAnimation =
        transition ?: super.transition

    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * A non-null creator always wins, since its Fragment result is never null, and the stored
     * Bundle is then not applied.
     */
    override fun createFragment(factory: FragmentFactory): Fragment =
        creator?.invoke(factory)
        ?: factory.instantiate(
            PlaceInfoFragment::class.java.classLoader,
            PlaceInfoFragment::class.java.name
        ).apply {
            // The qualified this distinguishes this screen's Bundle from the fragment's arguments
            // property.
            val data = this@PlaceInfoScreen.arguments
            setArguments(data)
        }
}
