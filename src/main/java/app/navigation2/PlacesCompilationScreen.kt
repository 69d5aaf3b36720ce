/*
 * Binds PlacesCompilationFragment to the ActivityScreen contract. Key and transition are settled
 * in the constructor, where null means the interface default. createFragment tries the creator
 * lambda and otherwise instantiates the fragment class through the factory, passing args as its
 * arguments.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationFragment

class PlacesCompilationScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = PlacesCompilationFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // For example, with fragmentCreator null the safe call yields null and the factory branch
        // runs.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@PlacesCompilationScreen.args
        }
    }

}
