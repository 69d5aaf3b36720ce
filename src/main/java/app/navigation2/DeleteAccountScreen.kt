/*
 * Navigation screen for DeleteAccountFragment. createFragment tries the optional creator first
 * and, when that is absent or yields null, asks the FragmentFactory to build the class by name
 * with the stored Bundle attached.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.deleteaccount.DeleteAccountFragment

class DeleteAccountScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = DeleteAccountFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    /**
     * When name is null, the key is ActivityScreen's own default.
     */
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            // A null args assigns null arguments to the new fragment.
            arguments = this@DeleteAccountScreen.args
        }
    }

}
