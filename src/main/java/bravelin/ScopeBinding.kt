package bravelin

import androidx.lifecycle.s_2
import vu.d_2
import zu.k_2

/**
 * Creates the scope of an [s_2] on first access and keeps it
 *
 */
class ScopeBinding(
    private val scopeSettings: sy.a_2,
    private val scopeCreator: s_2.() -> cz.a_2?,
) : d_2<s_2, cz.a_2?> {

    /**
     * Holds whatever the creator returned; null means not created yet.
     */
    private var scope: cz.a_2? = null

    override fun getValue(thisRef: s_2, property: k_2<*>): cz.a_2? {
        // The creator runs on the first read; a null result stays unset, so the next read tries
        // again.
        if (scope == null) scope = thisRef.scopeCreator()
        return scope
    }
}
