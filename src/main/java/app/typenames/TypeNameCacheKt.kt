package app.typenames

import org.koin.mp.KoinPlatformTools as AppComponent
import kotlin.reflect.KClass

// Computed type names, cached per class
private val typeNameCache = AppComponent.safeHashMap<KClass<*>, String>()

/**
 * A miss computes the name and stores it, so later lookups for that class hit the cache.
 */
fun KClass<*>.typeNameOf(): String = typeNameCache[this] ?: resolveTypeName()

fun KClass<*>.resolveTypeName(): String = AppComponent.getClassName(this).also { typeNameCache[this] = it }
