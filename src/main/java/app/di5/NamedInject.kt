package app.di5

import org.koin.core.component.KoinComponent
import org.koin.core.definition.indexKey
import org.koin.core.module.Module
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

/**
 * A definition declared under a [NamedInject] key is also found under the key's own class, the type its
 * callers resolve it by, when the definition's lambda returns a subclass or an implementation of it.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE") // Koin's module mappings, published but internal
fun bindNamedTypes(modules: List<Module>): List<Module> = modules.onEach { module ->
    module.mappings.values.toSet().forEach { factory ->
        val definition = factory.beanDefinition
        val key = definition.qualifier as? NamedInject<*> ?: return@forEach
        if (definition.primaryType != key.clazz && key.clazz !in definition.secondaryTypes) {
            definition.secondaryTypes = definition.secondaryTypes + key.clazz
            module.saveMapping(indexKey(key.clazz, key, definition.scopeQualifier), factory, true)
        }
    }
}
