package app.util.suppression

/** Keeps a later exception with the one that was thrown first. */
interface SuppressionStrategy {
    fun suppress(cause: Throwable, exception: Throwable)
}

class DefaultSuppressionStrategy : SuppressionStrategy {
    override fun suppress(cause: Throwable, exception: Throwable) {
        if (cause !== exception) cause.addSuppressed(exception)
    }
}
