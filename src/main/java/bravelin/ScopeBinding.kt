/*
 * Lazily obtains a Koin scope for a LifecycleOwner through a property delegate, calling the
 * creator lambda with the owner as its receiver.
 */
package bravelin

import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * Creates the scope of an [LifecycleOwner] on first access and keeps it
 *
 */
class ScopeBinding(
    private val scopeSettings: org.koin.core.Koin,
    private val scopeCreator: LifecycleOwner.() -> org.koin.core.scope.Scope?,
) : ReadOnlyProperty<LifecycleOwner, org.koin.core.scope.Scope?> {

    private var scope: org.koin.core.scope.Scope? = null

    override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): org.koin.core.scope.Scope? {
        // A null result leaves the field null, so the creator runs again on the next read.
        if (scope == null) scope = thisRef.scopeCreator()
        return scope
    }
}
