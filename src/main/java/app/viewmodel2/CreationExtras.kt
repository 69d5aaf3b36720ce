/*
 * Key-value extras passed to ViewModel initializers; the empty instance returns null for every
 * key.
 */
package app.viewmodel2

abstract class CreationExtras {
    interface Key<T>

    abstract operator fun <T> get(key: Key<T>): T?


    internal val values: MutableMap<Key<*>, Any?> = mutableMapOf()


    object EmptyCreationExtras : CreationExtras() {
        override fun <T> get(key: Key<T>): T? = null
    }
}
