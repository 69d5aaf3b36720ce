/*
 * Sends courier tutorial screen events through an analytics tracker whose filter is built from the
 * instruction event list.
 */
package courier.tutorial

import analytics.AnalyticsData
import analytics.toNumberPair
import analytics.toStringPair
import app.events5.AnalyticsEvent
import analytics.filters.AllowListFilter
import app.analytics2.AnalyticsTracker

/**
 * The filter's list comes from getInstructionEvents, which holds only the screen-start and
 * selected events.
 */
class TutorialAnalytics :
    AnalyticsTracker(
        AllowListFilter(getInstructionEvents())
    ) {

    fun onScreenStart() {
        track(InstructionsEvent.INSTRUCTIONS_SCREEN_START)
    }

    fun onBackPressed() {
        track(InstructionsEvent.INSTRUCTIONS_BACK_PRESSED)
    }

    /**
     * The task name goes out as a string pair, and the index and count as number pairs, with the
     * count under the key tasksCount.
     */
    fun onTaskSelected(taskName: String, taskIndex: Int, taskCount: Int) {
        track(
            InstructionsEvent.INSTRUCTIONS_SELECTED,
            AnalyticsData(
                toStringPair("taskName", taskName),
                toNumberPair("taskIndex", taskIndex),
                toNumberPair("tasksCount", taskCount)
            )
        )
    }

    fun onTaskAppear() {
        track(AnalyticsEvent.COURIER_MAIN_TASK_APPEAR)
    }

    private companion object
}
