/*
 * Runs a block between two Clock.now() readings and pairs its result with the difference of the
 * readings divided by 1e6. measureSeconds keeps only that number.
 */
package benchmark

import gz.Clock

fun measureSeconds(code: () -> Unit): Double {
    return measure(code).second
}

fun <T> timed(code: () -> T): Pair<T, Double> {
    val (result, elapsed) = measure(code)
    return Pair(result, elapsed)
}

private fun <T> measure(code: () -> T): Pair<T, Double> {
    val clock = Clock
    val start = clock.now()
    val result = code()
    val end = clock.now()
    return Pair(result, (end - start) / 1e6)
}
