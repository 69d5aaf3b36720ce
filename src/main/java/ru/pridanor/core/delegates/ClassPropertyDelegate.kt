/*
 * Read-only delegate that builds a key from the owner's simple class name, a colon, and then
 * secondName, or the property name when secondName is null.
 */
package ru.pridanor.core.delegates

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

public class ClassPropertyDelegate(
    private val secondName: String?
) : ReadOnlyProperty<Any, String> {
    override fun getValue(
        thisRef: Any,
        property: KProperty<*>
    ): String {
        return buildString {
            append(thisRef::class.simpleName)
            append(':')
            // For example, a property named token on class Foo with no secondName reads as
            // "Foo:token".
            append(secondName ?: property.name)
        }
    }
}
