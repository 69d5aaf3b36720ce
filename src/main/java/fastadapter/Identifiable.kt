/*
 * Anything with a mutable Long identifier, which every AdapterItem inherits.
 */
package fastadapter

interface Identifiable {
    var identifier: Long
}
