package app.ext

import android.content.ComponentCallbacks
import org.koin.core.component.KoinScopeComponent
import app.order.di2.OrderDependencies
import org.koin.android.scope.AndroidScopeComponent
import org.koin.core.context.GlobalContext
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.scope.Scope

/**
 * Checks run in order and the first match wins, so an object that is both an AndroidScopeComponent and a
 * dependency interface gets its own scope. Anything else falls back to the app-wide root scope.
 */
@OptIn(KoinInternalApi::class)
fun ComponentCallbacks.getDiComponent(): Scope = when (this) {
    is AndroidScopeComponent -> scope
    is KoinScopeComponent -> scope
    is OrderDependencies -> repository.scopeRegistry.rootScope
    else -> GlobalContext.get().scopeRegistry.rootScope
}
