package app.storage

import kotlin.reflect.KClass

/**
 * Typed values by key. Reading a key that holds nothing gives null; putting null removes the value.
 */
interface KeyValueStorage {
    operator fun <T : Any> get(key: StorageKeys, type: KClass<T>): T?
    fun <T : Any> put(key: StorageKeys, value: T?, type: KClass<T>)
}
