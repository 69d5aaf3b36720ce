/*
 * Names a Koin scope: declare registers definitions under this qualifier, and each lookup or
 * creation uses scopeID when passed null. getOrCreateScope, and lazyScope on first read, reuse the
 * scope with that id or create one.
 */
package app.di5

import org.koin.core.component.KoinComponent
import org.koin.core.module.Module
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import org.koin.core.scope.ScopeID
import org.koin.dsl.ScopeDSL

class ScopeInject(
    private val qualifier: Qualifier,
    val scopeID: ScopeID
) : Qualifier by qualifier, KoinComponent {

    fun lazyScope() = lazy {
        getOrCreateScope(scopeID)
    }

    fun createScope(scopeId: ScopeID?): Scope {
        return getKoin().createScope(scopeId ?: scopeID, this)
    }

    fun getOrCreateScope(scopeId: ScopeID?): Scope {
        return findScope(scopeId) ?: createScope(scopeId)
    }

    /**
     * Unlike findScope, getScope fails when no scope has the id.
     */
    fun findRegisteredScope(scopeID: ScopeID? = null): Scope {
        return getKoin().getScope(scopeID ?: this.scopeID)
    }

    fun findScope(scopeId: ScopeID? = null): Scope? {
        return getKoin().getScopeOrNull(scopeId ?: scopeID)
    }

    fun declare(module: Module, scopeSet: ScopeDSL.() -> Unit) {
        module.scope(this, scopeSet)
    }
}
