package app.ext

import android.content.ComponentCallbacks
import app.order.di2.NavigationDependencies
import app.order.di2.OrderDependencies
import component.ScopeHolder
import koin.app.KoinAppHolder
import org.koin.core.scope.Scope

/**
 * Checks run in order and the first match wins, so an object that is both a ScopeHolder and a
 * dependency interface gets its own scope. Anything else falls back to the app-wide root scope.
 */
fun ComponentCallbacks.getDiComponent(): Scope = when (this) {
    is ScopeHolder -> scope
    is NavigationDependencies -> navigator
    is OrderDependencies -> repository.scopeRegistry.rootScope
    else -> KoinAppHolder.get().scopeRegistry.rootScope
}
