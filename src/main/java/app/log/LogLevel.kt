package app.log

/**
 * Levels ascend in declaration order; a NONE minimum blocks debug, info and error.
 */
enum class LogLevel {

    DEBUG,
    INFO,
    ERROR,
    NONE
}
