// Stand-in for the unserved Treessence library (fr.bipi.tressence): the Timber tree base that keeps logs at or
// above a priority, passes them through a filter and formats them.
package fr.bipi.tressence.base

import fr.bipi.tressence.common.filters.Filter
import fr.bipi.tressence.common.formatter.Formatter
import timber.log.Timber

open class FormatterPriorityTree(
    val priority: Int,
    val filter: Filter,
    val formatter: Formatter
) : Timber.DebugTree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean =
        priority >= this.priority && filter.isLoggable(priority, tag)

    fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?): Boolean =
        !isLoggable(tag, priority) || filter.skipLog(priority, tag, message, t)

    protected fun format(priority: Int, tag: String?, message: String): String =
        formatter.format(priority, tag, message)

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (!skipLog(priority, tag, message, t)) super.log(priority, tag, format(priority, tag, message), t)
    }
}
