/*
 * Wraps DeliveryAddressFragment as an ActivityScreen. Transition and key are fixed at
 * construction, with interface defaults on null, and createFragment returns the creator's non-null
 * result or a factory instance of screenClass given this screen's args.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.deliveryaddress.DeliveryAddressFragment

class DeliveryAddressScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = DeliveryAddressFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // For example, a creator that returns null still leads to a factory-built
        // DeliveryAddressFragment.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@DeliveryAddressScreen.args
        }
    }

}
