/*
 * Registers the stories feature with Koin: a new fragment on each request, one shared screen
 * factory and a presenter factory keyed by story blocks. The presenter gets its repositories,
 * router, flags and schedulers from global accessors when it is created, and gets its screen
 * factory through the same qualifier the single uses.
 */
package stories.di

import app.di6.FeatureFlagInjections
import com.talvovan.stories.StoriesFragment
import com.talvovan.stories.StoriesPresenter
import com.talvovan.stories.model.StoriesBlockModel
import app.navigation2.Screens
import app.stories.ScreenFactory
import com.talvovan.app.screens.place.PlaceScreenId
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import di.AppInjections
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di5.AppDependencies

val storiesModule = module {
    factory { StoriesFragment() }

    // What a story's call-to-action opens.
    single(StoriesInjector.STORIES_DEPS) {
        object : ScreenFactory {
            /**
             * Service collections open the collection screen in service mode, and every other deep
             * link opens it as a regular collection.
             */
            override fun screenFromDeepLink(deeplink: ScreenDeepLinkResponse) =
                Screens.navigator.collectionScreen(
                    deeplink = deeplink,
                    isService = deeplink is ScreenDeepLinkResponse.ServiceCollection
                )

            override fun openBasket(navigator: app.navigation4.Router, basketMainPlace: ru.pridanor.core.data.model.etc.basket.v2.BasketMainPlace?) =
                navigator.goTo(Screens.basketOrCheckout(basketMainPlace))

            override fun screenForService(id: String, serviceId: String?) =
                Screens.placeChain(PlaceScreenId.PlaceId(id, serviceId))
        }
    }

    val presenterInject = StoriesInjector.STORIES_PRESENTER
    // The story list must be the first parameter the caller passes when it resolves this
    // definition.
    val presenterDefinition = factory(presenterInject) { (stories: List<StoriesBlockModel>) ->
        StoriesPresenter(
            stories,
            AppDependencies.basketRepository(),
            AppInjections.router(),
            StoriesInjector.STORIES_DEPS(),
            FeatureFlagInjections.runtimeBehavior(),
            AppDependencies.schedulersProvider(),
            AppDependencies.apiRepository()
        )
    }
    // Interface-typed qualifiers are also registered as a secondary binding
    if (presenterInject.clazz.java.isInterface) {
        // Adds the qualifier's class as an extra binding, so the presenter also resolves by that
        // interface type.
        presenterDefinition.bind(presenterInject.clazz)
    }
}
