/*
 * Registers Koin factories that build the main screen and search presenters under typed
 * NamedInject keys. Each resolution creates a new presenter and fetches its collaborators from the
 * dependency holders at that moment, so those holders must be ready before a key resolves. Callers
 * pass creation parameters by position, and the factories read them in the order given by the
 * comments inside the module.
 */
package app.di2

import app.analytics11.MainScreenTracker
import app.di3.AppDependencies as ScreenDependencies
import app.di5.AppDependencies
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.di6.FeatureFlagInjections
import app.featureflags2.FeatureConfig
import app.search.ScreenName
import app.search.analytics.SearchAnalytics
import com.talvovan.app.deeplink.DeepLinkAction
import com.talvovan.app.screens.main.MainScreenPresenter
import com.talvovan.app.screens.main.search.SearchPresenter
import di.AppInjections
import org.koin.dsl.module

/** Presenters of the home menu and the search screen. */
object PresenterProvider {

    /**
     * Kept private; outside code reaches this key only through getMainPresenter.
     */
    private val MAIN_PRESENTER: NamedInject<MainScreenPresenter> by NamedInjectDelegate(MainScreenPresenter::class)

    val searchPresenter: NamedInject<SearchPresenter> by NamedInjectDelegate(SearchPresenter::class)

    fun getMainPresenter(): NamedInject<MainScreenPresenter> = MAIN_PRESENTER

    /**
     * The factories only run once this module has been loaded into Koin.
     */
    val module = module {
        // Parameter: the pending deep-link action, which may be null.
        factory(MAIN_PRESENTER) { params ->
            MainScreenPresenter(
                AppDependencies.apiRepository(),
                AppDependencies.userAddressRepository(),
                ScreenDependencies.SCREEN_RESULTS_BUFFER(),
                MainScreenTracker(),
                AppInjections.router(),
                AppDependencies.schedulersProvider(),
                AppDependencies.appResources(),
                params.getOrNull<DeepLinkAction>(),
                ScreenDependencies.ADDRESS_PICKER_DELEGATE(),
                AppDependencies.basketRepository(),
                FeatureFlagInjections.runtimeBehavior(),
                AppDependencies.localRepository(),
                FeatureFlagInjections.remoteConfigProvider() as FeatureConfig,
            )
        }
        // Parameters: the category id (may be null), then the screen search was opened from.
        factory(searchPresenter) { params ->
            val categoryId = params.values.getOrNull(0) as? String
            // values[1] must be present and be a ScreenName, or this throws; the same categoryId
            // goes to both the presenter and the analytics, so a first value that is not a String
            // leaves both with null.
            SearchPresenter(
                categoryId,
                AppDependencies.apiRepository(),
                AppDependencies.schedulersProvider(),
                AppInjections.router(),
                AppDependencies.userAddressRepository(),
                SearchAnalytics(params.values[1] as ScreenName, categoryId),
                AppDependencies.appResources(),
                FeatureFlagInjections.remoteConfigProvider() as FeatureConfig,
            )
        }
    }
}
