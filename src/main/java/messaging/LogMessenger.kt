/*
 * Dispatcher that logs all its arguments joined into one comma-separated line.
 */
package messaging

import app.events3.EventDispatcher
import logging.Logger2

class LogMessenger: EventDispatcher {
    override fun dispatch(vararg what: Any) {
        Logger2.log(what.joinToString())
    }
}
