// Stand-in for the unserved Treessence library (fr.bipi.tressence): the log filter that the file tree takes.
package fr.bipi.tressence.common.filters

interface Filter {
    fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?): Boolean

    fun isLoggable(priority: Int, tag: String?): Boolean
}

class NoFilter : Filter {
    override fun skipLog(priority: Int, tag: String?, message: String, t: Throwable?) = false

    override fun isLoggable(priority: Int, tag: String?) = true

    companion object {
        val INSTANCE = NoFilter()
    }
}
