package app.ext

import android.content.ComponentCallbacks
import org.koin.core.component.KoinScopeComponent as NavigationDependencies
import app.order.di2.OrderDependencies
import org.koin.android.scope.AndroidScopeComponent as ScopeHolder
import org.koin.core.context.GlobalContext as KoinAppHolder
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Checks run in order and the first match wins, so an object that is both a ScopeHolder and a
 * dependency interface gets its own scope. Anything else falls back to the app-wide root scope.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getDiComponent(): Scope = when (this) {
    is ScopeHolder -> scope
    is NavigationDependencies -> scope
    is OrderDependencies -> repository.scopeRegistry.rootScope
    else -> KoinAppHolder.get().scopeRegistry.rootScope
}
