package app.log

/**
 * Logger with minimum NONE whose write discards anything it receives.
 */
class NullLogger : AbstractLogger(
    LogLevel.NONE
) {

    public override fun write(level: LogLevel, msg: String) {
        // no-op
    }
}
