/*
 * Writable extras that start with a copy of another instance's entries. Later set calls overwrite
 * by key in this instance's own map, so the source's map is not changed.
 */
package app.viewmodel2

import app.viewmodel2.CreationExtras.EmptyCreationExtras
import app.viewmodel2.CreationExtras.Key

class MutableCreationExtras(
    initialExtras: CreationExtras = EmptyCreationExtras
) : CreationExtras() {

    init {
        values.putAll(initialExtras.values)
    }

    override fun <T> get(key: Key<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return values[key] as T?
    }


    operator fun <T> set(key: Key<T>, t: T) {
        values[key] = t
    }
}
