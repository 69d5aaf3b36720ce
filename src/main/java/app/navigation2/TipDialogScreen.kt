/*
 * Wraps the tip dialog as an ActivityScreen so the navigator can show it with a transition and
 * key. Either value falls back to the ActivityScreen default when null.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.view.tipDialog.TipDialog

class TipDialogScreen(
    transition: TransitionAnimation?,
    screenKey: String?,
    private val creator: ((factory: FragmentFactory) -> Fragment)?,
    private val listener: ScreenListener?,
    private val args: Bundle?,
) : ActivityScreen {
    override val screenClass: Class<*> = TipDialog::class.java
    override val transition: TransitionAnimation =
        transition ?: super.transition
    override val screenKey: String = screenKey ?: super.screenKey

    /**
     * The creator's fragment is returned untouched. The fallback builds TipDialog through
     * FragmentFactory and assigns args, which may be null, as its arguments.
     */
    override fun createFragment(factory: FragmentFactory): Fragment {
        return creator?.invoke(factory)
            ?: factory.instantiate(
                TipDialog::class.java.classLoader,
                TipDialog::class.java.name
            ).apply { arguments = args }
    }
}
