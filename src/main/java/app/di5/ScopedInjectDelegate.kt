package app.di5

import org.koin.core.qualifier.TypeQualifier
import org.koin.core.qualifier.named
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** Uses the type as qualifier when given, otherwise a name built from the owner class and the property. */
class ScopedInjectDelegate<T : Any>(
    private val clazz: KClass<T>?,
) : ReadOnlyProperty<Any, ScopeInject> {

    private var cached: ScopeInject? = null

    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): ScopeInject {
        val cl = cached
        if (cl == null) {
            val name = thisRef::class.qualifiedName + "-" + property.name
            // With a class, the scope's qualifier is the type, but the scope ID is still the
            // owner-and-property name.
            val qualifier = clazz?.let { TypeQualifier(it) } ?: named(name)

            // That name is the default scope ID, so by default every caller shares one scope per
            // property.
            return ScopeInject(qualifier, name).also { cached = it }
        }

        return cl
    }

}
