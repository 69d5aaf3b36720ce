package zaldara.calendly.view

interface CalendlyView {
    fun close()

    fun showLoading()

    fun hideLoading()

    /** The meeting's data as JSON: {"url":…,"utm":{"utmContent":…}}. */
    fun showJoinData(data: String)

    fun showConfirmation()
}
