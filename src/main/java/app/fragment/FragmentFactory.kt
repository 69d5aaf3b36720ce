/*
 * Installs a fragment factory on the activity, scoped when a Koin scope is given.
 */
package app.fragment

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentFactory
import org.koin.android.ext.android.getKoin
import org.koin.core.scope.Scope

fun FragmentActivity.installScopedFactory(scope: Scope? = null) {
    if (scope == null) {
        // With no scope, the factory is resolved from the global Koin container.
        supportFragmentManager.fragmentFactory = getKoin().get<FragmentFactory>(
            clazz = FragmentFactory::class,
            qualifier = null,
            parameters = null
        )
    } else {
        supportFragmentManager.fragmentFactory = ScopedFragmentFactory(scope)
    }
}
