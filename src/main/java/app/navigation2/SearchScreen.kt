/*
 * Screen definition for SearchFragment: constructor input or ActivityScreen defaults supply the
 * key and transition, and createFragment yields either the creator's non-null result or a
 * factory-instantiated SearchFragment carrying args.
 */
package app.navigation2

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import app.navigation4.ActivityScreen
import app.navigation4.ScreenListener
import app.navigation4.TransitionAnimation
import com.talvovan.app.screens.main.search.SearchFragment

class SearchScreen (
    transition: TransitionAnimation?,
    name: String?,
    private val fragmentCreator: ((FragmentFactory) -> Fragment?)?,
    private val listener: ScreenListener?,
    private val args: Bundle?
) : ActivityScreen {
    override val screenClass = SearchFragment::class.java
    override val transition: TransitionAnimation = transition ?: super.transition
    /**
     * Two screens built with the same name share the same key.
     */
    override val screenKey: String = name ?: super.screenKey

    override fun createFragment(factory: FragmentFactory): Fragment {
        // The result is never null, because the factory path covers both a null creator and a null
        // result.
        return fragmentCreator?.invoke(factory) ?: factory.instantiate(
            screenClass.classLoader,
            screenClass.name
        ).apply {
            arguments = this@SearchScreen.args
        }
    }

}
