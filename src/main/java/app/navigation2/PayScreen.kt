/*
 * Navigation descriptor for PayFragment. createFragment delegates to the optional creator and, if
 * it is missing or returns null, has the factory instantiate PayFragment by class name and attach
 * the constructor's Bundle.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.pay.PayFragment

class PayScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = PayFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    /**
     * A given name becomes the key verbatim, and null defers to ActivityScreen's default.
     */
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@PayScreen.args
        }
    }

}
