package stories.di

import app.di6.FeatureFlagInjections
import com.talvovan.stories.StoriesFragment
import com.talvovan.stories.StoriesPresenter
import com.talvovan.stories.Story
import di.AppInjections
import org.koin.dsl.bind
import org.koin.dsl.module
import app.di5.AppDependencies

val storiesModule = module {
    // A new fragment instance is created on every resolution.
    factory { StoriesFragment() }

    val presenterInject = StoriesInjector.STORIES_PRESENTER
    // Every resolution builds a new presenter. The caller must pass the stories list as the first
    // parameter.
    val presenterDefinition = factory(presenterInject) { (stories: List<Story>) ->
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
        presenterDefinition.bind(presenterInject.clazz)
    }
}
