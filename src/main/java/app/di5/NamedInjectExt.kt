/*
 * Gives NamedInject keys several alias names and call forms, each of which ends in
 * NamedInject.resolve or injectLazy, so they behave the same apart from which arguments they
 * accept.
 */
package app.di5

import org.koin.core.parameter.ParametersDefinition
import org.koin.core.scope.Scope

/**
 * Other names the code uses for a typed key and its delegate.
 */
typealias KoinGetQualifier<T> = NamedInject<T>

typealias KoinGetQualifierDelegate<T> = NamedInjectDelegate<T>

typealias DependencyKey<T> = NamedInject<T>

/**
 * Other names for NamedInject.resolve: the instance is looked up now, in [scope] first.
 */
fun <T : Any> NamedInject<T>.getInstance(scope: Scope? = null, parameters: ParametersDefinition? = null): T =
    resolve(scope, parameters)

fun <T : Any> NamedInject<T>.instance(scope: Scope? = null, parameters: ParametersDefinition? = null): T =
    resolve(scope, parameters)

fun <T : Any> NamedInject<T>.obtain(scope: Scope? = null, parameters: ParametersDefinition? = null): T =
    resolve(scope, parameters)

fun <T : Any> NamedInject<T>.resolveDefault(scope: Scope? = null, parameters: ParametersDefinition? = null): T =
    resolve(scope, parameters)

fun <T : Any> NamedInject<T>.named(scope: Scope? = null, parameters: ParametersDefinition? = null): T =
    resolve(scope, parameters)

fun <T : Any> NamedInject<T>.provide(scope: Scope? = null, parameters: ParametersDefinition? = null): T =
    resolve(scope, parameters)

/**
 * Takes only a scope, so it cannot pass creation parameters.
 */
fun <T : Any> NamedInject<T>.access(scope: Scope? = null): T = resolve(scope)

/**
 * Top-level form that takes the key as an argument and always passes a null scope.
 */
fun <T : Any> resolve(key: NamedInject<T>, parameters: ParametersDefinition? = null): T =
    key.resolve(null, parameters)

/**
 * Defers the lookup to the Lazy returned by the key's injectLazy.
 */
fun <T : Any> injectLazy(key: NamedInject<T>, scope: Scope? = null): Lazy<T> = key.injectLazy(scope)

/**
 * Resolves at once, exactly like the top-level resolve above.
 */
fun <T : Any> inject(key: NamedInject<T>, parameters: ParametersDefinition? = null): T =
    key.resolve(null, parameters)
