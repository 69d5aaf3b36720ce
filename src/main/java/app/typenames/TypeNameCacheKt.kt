package app.typenames

import platform.AppComponent
import kotlin.reflect.KClass

// Computed type names, cached per class
private val typeNameCache = AppComponent.typeNames.typeNameMap()

/**
 * A miss computes the name and stores it, so later lookups for that class hit the cache.
 */
fun KClass<*>.typeNameOf(): String = typeNameCache[this] ?: resolveTypeName()

fun KClass<*>.resolveTypeName(): String = AppComponent.typeNames.computeTypeName(this).also { typeNameCache[this] = it }
