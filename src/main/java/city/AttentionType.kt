/*
 * Enumerates the two attention kinds an AttentionBanner icon may take.
 */
package city

enum class AttentionType { SLEEP, HIGHLOAD }
