package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.alvibex.AlviBexDialog

class AlviBexScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = AlviBexDialog::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // fragmentCreator goes first. A null creator or a null result falls back to the factory,
        // which loads AlviBexDialog through the class loader that defined it.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@AlviBexScreen.args
        }
    }

}
