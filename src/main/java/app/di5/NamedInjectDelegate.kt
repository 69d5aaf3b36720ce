/*
 * Gives each delegated property one NamedInject key, made on first read and returned from the
 * cache after that, so every read yields the same instance.
 */
package app.di5

import org.koin.core.qualifier.named
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Builds the qualifier once from the owner's class name and the property name. */
class NamedInjectDelegate<T : Any>(
    private val clazz: KClass<T>,
) : ReadOnlyProperty<Any, NamedInject<T>> {

    private var cached: NamedInject<T>? = null

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): NamedInject<T> {
        val cl = cached
        if (cl == null) {
            // For AppDependencies.API_REPOSITORY the name is
            // "app.di5.AppDependencies-API_REPOSITORY".
            return NamedInject<T>(
                named(thisRef::class.qualifiedName + "-" + property.name),
                clazz
            ).also { cached = it }
        }

        return cl
    }

}
