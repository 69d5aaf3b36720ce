/*
 * Attribution states, with lookup from a stored name and boolean checks for each state.
 */
package app.push2

internal enum class AttributionState {
    DIRECT, INDIRECT, UNATTRIBUTED, DISABLED;

    companion object {
        /**
         * Compares names ignoring case, so "direct" gives DIRECT; a null or unknown name falls
         * back to UNATTRIBUTED rather than failing.
         */
        @JvmStatic
        fun fromName(value: String?): AttributionState = value
            ?.let { src -> values().lastOrNull { src.equals(it.name, true) } }
            ?: UNATTRIBUTED
    }

    // region attribution state matcher
    val isAttributed: Boolean get() = isDirect || isIndirect
    val isDirect: Boolean get() = this == DIRECT
    val isIndirect: Boolean get() = this == INDIRECT
    val isUnattributed: Boolean get() = this == UNATTRIBUTED
    val isDisabled: Boolean get() = this == DISABLED
    // endregion
}
