/*
 * Describes the BasketRedesignFragment screen as an ActivityScreen: the key and transition come
 * from constructor input or the interface defaults, and createFragment prefers the supplied
 * creator before reflective instantiation through the factory.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.basket.BasketRedesignFragment

class BasketScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = BasketRedesignFragment::class.java
    /**
     * A null transition keeps ActivityScreen's default.
     */
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // Args reach only a factory-built fragment; one returned by fragmentCreator is used as it
        // is.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@BasketScreen.args
        }
    }

}
