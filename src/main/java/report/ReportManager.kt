package report

import logging.Logger2

/**
 * Writes the chat SDK's report logs: a text with its parameters, under a session tag.
 */
class ReportManager private constructor() {

    fun sendLog(tag: String?, text: String, type: ReportType, params: HashMap<*, *>) {
        Logger2.info(tag ?: type.name, "$type $text $params")
    }

    companion object {
        private val instance = ReportManager()

        @JvmStatic
        fun getInstance(): ReportManager = instance
    }
}
