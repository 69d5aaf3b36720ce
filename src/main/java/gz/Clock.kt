package gz

/**
 * A monotonic clock in microseconds, so a difference divided by 1e6 gives seconds.
 */
object Clock {
    fun now(): Long = System.nanoTime() / 1_000
}
