/*
 * Named keys under which support chat dependencies are registered and later fetched with get().
 */
package app.supportchat

import app.analytics.AnalyticsSender
import app.di5.NamedInjectDelegate
import com.talvovan.supportchat.SupportChatPresenter

internal object SupportChatDependencies {
    val PRESENTER by NamedInjectDelegate(SupportChatPresenter::class)
    val ANALYTICS_SENDER by NamedInjectDelegate(AnalyticsSender::class)
}
