/*
 * Joins the class's full name, the type qualifier's value (empty when absent) and the scope
 * qualifier with colons into one key.
 */
package di.core

import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import kotlin.reflect.KClass

fun createKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
    return "${clazz.getFullName()}:${typeQualifier?.value ?: ""}:$scopeQualifier"
}
