package app.dralelix

import app.common.Labeled

/**
 * Labels of the screen events sent by DraleLixAnalytics.
 */
enum class DraleLixEvent(private val eventName: String) : Labeled {
    APPEAR("DraleLix_Appear"),
    BACK("DraleLix_Back"),
    DONE("DraleLix_Done");

    override val label: String
        get() = eventName
}
