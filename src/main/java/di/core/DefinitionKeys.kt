package di.core

import app.qualifier.Qualifier
import app.typenames.typeNameOf
import kotlin.reflect.KClass

/**
 * A null type qualifier leaves the middle segment empty between the two colons.
 */
fun createKey(clazz: KClass<*>, typeQualifier: Qualifier?, scopeQualifier: Qualifier): String {
    return "${typeNameOf(clazz)}:${typeQualifier?.value ?: ""}:$scopeQualifier"
}
