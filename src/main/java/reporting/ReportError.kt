package reporting

import logging.Logger2

/**
 * Reports a handled error at error level, where the crash-reporting log tree picks it up.
 */
fun reportError(error: Throwable) = Logger2.error(error)
