/*
 * Converts megabytes to bytes in 1024-based units, so 5 gives 5242880.
 */
package app.util

fun megabytesToBytes(megabytes: Long): Long = megabytes * 1024 * 1024
