/*
 * Lists three instance kinds: Singleton, Factory and Scoped.
 */
package di.core

enum class InstanceKind {
    Singleton,
    Factory,
    Scoped,
}
