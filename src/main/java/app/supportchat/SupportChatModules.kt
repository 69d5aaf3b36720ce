package app.supportchat

import app.analytics.AnalyticsSender
import app.di5.CoreDependencies
import app.navigation.NavigationDependencies
import com.talvovan.supportchat.SupportChatPresenter
import org.koin.dsl.bind
import org.koin.dsl.module

val supportChatModule = module {
    val presenterQualifier = SupportChatDependencies.PRESENTER
    // The id is passed as a definition parameter, and factory builds a new presenter for every
    // lookup.
    val presenterDefinition = factory(presenterQualifier) { (id: String) ->
        SupportChatPresenter(
            id,
            SupportChatDependencies.ANALYTICS_SENDER.get(),
            NavigationDependencies.ROUTER.get(),
            CoreDependencies.SESSION_STORE.get()
        )
    }
    // Interface types are additionally bound to their definition
    if (presenterQualifier.kClass.java.isInterface) {
        // A concrete class is registered only under its qualifier.
        presenterDefinition bind presenterQualifier.kClass
    }

    val analyticsSenderQualifier = SupportChatDependencies.ANALYTICS_SENDER
    val analyticsSenderDefinition = factory(analyticsSenderQualifier) { AnalyticsSender() }
    if (analyticsSenderQualifier.kClass.java.isInterface) {
        analyticsSenderDefinition bind analyticsSenderQualifier.kClass
    }
}
