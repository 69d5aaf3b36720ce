package app.payment7

object PayNewCardEvents {
    /**
     * This is the allow-list for DalneLixAnalytics. CANCELED, TIMEOUT and FAILED are not listed.
     */
    val events = listOf(
        PayNewCardEvent.START,
        PayNewCardEvent.PAID,
    )
}
