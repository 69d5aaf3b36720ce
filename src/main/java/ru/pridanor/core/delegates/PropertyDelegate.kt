/*
 * Extension that creates a ClassPropertyDelegate, where a non-null secondName replaces the
 * property name in the key.
 */
package ru.pridanor.core.delegates

public fun Any.propertyDelegate(secondName: String? = null): ClassPropertyDelegate {
    return ClassPropertyDelegate(secondName)
}
