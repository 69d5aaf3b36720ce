package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.view.changedialog.DorveRaDialog

class DorveRaScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = DorveRaDialog::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // Returns the creator's fragment when it yields one. Otherwise the factory builds
        // DorveRaDialog from its class name, and args, possibly null, become its arguments.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@DorveRaScreen.args
        }
    }

}
