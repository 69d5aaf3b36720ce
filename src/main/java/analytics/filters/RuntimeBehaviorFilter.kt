/*
 * Passes every event to providers other than CleverTap; CleverTap gets events only while
 * FeatureFlag.CLEVER_TAP is enabled, re-checked on each matches call.
 */
package analytics.filters

import analytics3.CleverTapAnalytics
import app.common.Labeled
import app.feature.FeatureChecker
import app.feature.FeatureFlag
import filtering.EventFilter
import logging.EventLogger

class RuntimeBehaviorFilter(
    private val runtimeBehavior: FeatureChecker
) : EventFilter() {

    override fun matches(event: Labeled, provider: EventLogger): Boolean {
        return provider !is CleverTapAnalytics || runtimeBehavior.isEnabled(FeatureFlag.CLEVER_TAP)
    }
}
