/*
 * Reads and assigns identifiers for single items or lists. The companion exposes one shared
 * DefaultIdentifiableProvider, imported as d_2, as the default.
 */
package fastadapter

import fastadapter.DefaultIdentifiableProvider as d_2

interface IdentifiableProvider<I : Identifiable> {
    fun getIdentifierOf(identifiable: I): Long
    fun setIdentifiables(items: List<I>): List<I>
    fun setIdentifiable(identifiable: I): I

    companion object {
        @JvmField
        val defaultProvider: IdentifiableProvider<out Identifiable> = d_2<Identifiable>()
    }
}
