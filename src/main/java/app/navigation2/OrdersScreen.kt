/*
 * Supplies OrdersFragment as an ActivityScreen. It resolves screenKey and transition from the
 * constructor or the interface defaults, and it builds the fragment on request, through the
 * injected creator or reflectively through the FragmentFactory with this screen's Bundle.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.orders.OrdersFragment

class OrdersScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = OrdersFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            // This is set inside apply, so the same instance is returned after args are set.
            arguments = this@OrdersScreen.args
        }
    }

}
