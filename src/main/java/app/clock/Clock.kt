package app.clock

/** The time of a log line and where it is written from (the thread). */
interface Clock {
    val currentTimeMillis: Long
    val location: String
}

class SystemClock : Clock {
    override val currentTimeMillis: Long get() = System.currentTimeMillis()
    override val location: String get() = Thread.currentThread().name
}
