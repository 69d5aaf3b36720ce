/*
 * Fragment factory that builds fragments through Koin, from a given scope or the global container,
 * falling back to the default constructor.
 */
package app.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.koin.core.component.KoinComponent
import org.koin.core.scope.Scope

class ScopedFragmentFactory(private val scope: Scope? = null) : FragmentFactory(),
    KoinComponent {

    override fun instantiate(classLoader: ClassLoader, className: String): Fragment {
        val fragmentClass = Class.forName(className).kotlin
        val fragment = if (scope != null) {
            scope.get<Fragment?>(fragmentClass)
        } else {
            getKoin().get<Fragment?>(fragmentClass)
        }
        // A null lookup result falls back to FragmentFactory's reflective no-argument
        // construction.
        return fragment ?: super.instantiate(classLoader, className)
    }
}
