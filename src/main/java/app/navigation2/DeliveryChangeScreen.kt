/*
 * Screen entry for DeliveryChangeFragment. The constructor resolves the key and animation once;
 * createFragment is where the fragment is produced, and only its factory branch applies the Bundle
 * passed in.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.deliverychange.DeliveryChangeFragment

class DeliveryChangeScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    /**
     * The factory fallback instantiates from this class's loader and name.
     */
    override val screenClass = DeliveryChangeFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // A non-null creator result short-circuits the elvis, so the factory is not called.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@DeliveryChangeScreen.args
        }
    }

}
