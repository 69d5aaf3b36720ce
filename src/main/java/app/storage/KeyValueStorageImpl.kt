/*
 * Stores each typed value as JSON text in a private SharedPreferences file, using the key's enum
 * name as the preference key.
 */
package app.storage

import android.content.Context
import kotlin.reflect.KClass
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

/**
 * Keeps each value as JSON text in the app's shared preferences.
 */
class KeyValueStorageImpl(context: Context) : KeyValueStorage {
    /**
     * The file name is fixed, so every instance reads and writes the same data.
     */
    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    override fun <T : Any> get(key: StorageKeys, type: KClass<T>): T? {
        // Values are looked up by enum name, so renaming a StorageKeys constant leaves its old
        // value unreachable.
        val text = prefs.getString(key.name, null) ?: return null
        // The serializer is found from the runtime class. Stored text that does not match the type
        // makes decodeFromString throw instead of returning null.
        @Suppress("UNCHECKED_CAST")
        return json.decodeFromString(json.serializersModule.serializer(type.java), text) as T
    }

    override fun <T : Any> put(key: StorageKeys, value: T?, type: KClass<T>) {
        val editor = prefs.edit()
        // A null value removes the key, so a later get returns null.
        if (value == null) {
            editor.remove(key.name)
        } else {
            editor.putString(key.name, json.encodeToString(json.serializersModule.serializer(type.java), value))
        }
        // apply changes the in-memory values at once and writes the file in the background.
        editor.apply()
    }

    private companion object {
        const val PREFS_NAME = "key_value_storage"
        /**
         * ignoreUnknownKeys lets stored JSON with extra fields still decode into a class that no
         * longer has those fields.
         */
        val json = Json { ignoreUnknownKeys = true }
    }
}
