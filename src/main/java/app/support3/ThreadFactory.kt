/*
 * Builds factories whose threads all share one name and daemon setting.
 */
package app.support3

import java.util.concurrent.ThreadFactory

fun threadFactory(name: String, daemon: Boolean): ThreadFactory {
    return ThreadFactory { runnable -> Thread(runnable, name).apply { isDaemon = daemon } }
}
