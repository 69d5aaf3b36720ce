/*
 * Maps navigation onto OrderDialogFragment. createFragment returns the creator's fragment when one
 * is given and non-null, otherwise a factory instance of OrderDialogFragment carrying args. Key
 * and transition fall back to ActivityScreen defaults when null.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import app.order.dialog.OrderDialogFragment

class GenericScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = OrderDialogFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The same factory is passed to the creator.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@GenericScreen.args
        }
    }

}
