package logging

/**
 * Other names the code uses for the one app logger.
 */
typealias Logger = Logger2

typealias AppLogger = Logger2

typealias AppLoggerImpl = Logger2

typealias LogReporter = Logger2

typealias ErrorLogger = Logger2
