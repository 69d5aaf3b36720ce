/*
 * Describes the RateOrderFragment screen for navigation. Construction fixes the key and animation,
 * using defaults on null. createFragment returns a creator-made fragment if there is one, or else
 * one the FragmentFactory builds from RateOrderFragment's class loader and name, with args
 * attached.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.rateorder.RateOrderFragment

class RateOrderScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = RateOrderFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            // A creator-made fragment does not get these args and keeps whatever arguments the
            // creator gave it.
            arguments = this@RateOrderScreen.args
        }
    }

}
