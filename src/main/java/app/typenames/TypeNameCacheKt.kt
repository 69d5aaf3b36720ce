/*
 * Resolves a class's name through Koin and stores it in a shared map, so later lookups return the
 * stored name.
 */
package app.typenames

import org.koin.mp.KoinPlatformTools
import kotlin.reflect.KClass

// Computed type names, cached per class
private val typeNameCache = KoinPlatformTools.safeHashMap<KClass<*>, String>()

fun KClass<*>.typeNameOf(): String = typeNameCache[this] ?: resolveTypeName()

fun KClass<*>.resolveTypeName(): String = KoinPlatformTools.getClassName(this).also { typeNameCache[this] = it }
