package app.di5

import org.koin.core.component.KoinComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope
import kotlin.reflect.KClass

class NamedInject<T : Any>(
    private val named: Qualifier,
    val clazz: KClass<T>,
) : Qualifier by named, KoinComponent {

    val type: KClass<T>
        get() = clazz

    val kClass: KClass<T>
        get() = clazz

    /**
     * Calling the key looks the instance up, as resolve() does.
     */
    operator fun invoke(): T = resolve()

    /** Looks the instance up in [scope] first and falls back to the global Koin instance. */
    fun resolve(
        scope: Scope? = null,
        parameters: ParametersDefinition? = null,
    ): T {
        if (scope != null) {
            val scoped: T? = scope.getOrNull(clazz, this, parameters)
            // A scope without a match falls through to the global lookup, which throws when
            // nothing is bound.
            if (scoped != null) {
                return scoped
            }
        }
        return getKoin().get(clazz, this, parameters)
    }

    fun get(
        scope: Scope? = null,
        parameters: ParametersDefinition? = null,
    ): T = resolve(scope, parameters)

    fun inject(
        scope: Scope? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = injectLazy(scope, parameters)

    /**
     * Scope and params are captured now, and the synchronized lazy resolves only once under
     * concurrent first reads.
     */
    fun injectLazy(
        scope: Scope? = null,
        parameters: ParametersDefinition? = null
    ): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { resolve(scope, parameters) }

    override fun toString(): String {
        return named.toString()
    }
}
