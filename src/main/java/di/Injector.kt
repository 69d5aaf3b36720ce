package di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

/** The root Koin scope, for screens that resolve their presenters themselves. */
object Injector {
    @OptIn(KoinInternalApi::class)
    fun scope(): Scope = GlobalContext.get().scopeRegistry.rootScope
}
