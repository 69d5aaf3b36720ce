/*
 * Koin module wiring the support chat presenter from its own analytics sender plus router and
 * session store resolved from other modules.
 */
package app.supportchat

import app.analytics.AnalyticsSender
import app.di5.AppDependencies as CoreDependencies
import di.AppInjections as NavigationDependencies
import com.talvovan.supportchat.SupportChatPresenter
import org.koin.dsl.module

object SupportChatModules {
    val supportChatModule = module {
        // Callers must pass the chat id as the first parameter; as a factory, each request builds
        // a new presenter.
        factory(SupportChatDependencies.PRESENTER) { (id: String) ->
            SupportChatPresenter(
                id,
                SupportChatDependencies.ANALYTICS_SENDER.get(),
                NavigationDependencies.ROUTER.get(),
                CoreDependencies.SESSION_STORE.get()
            )
        }
        // Factory scope gives every presenter its own AnalyticsSender.
        factory(SupportChatDependencies.ANALYTICS_SENDER) { AnalyticsSender() }
    }
}
