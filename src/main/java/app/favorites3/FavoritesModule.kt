package app.favorites3

import app.analytics.favorites.FavoritesAnalytics
import di.AppInjections
import app.di5.AppDependencies
import com.talvovan.favorites.FavoritesPresenter
import org.koin.dsl.bind
import org.koin.dsl.module

val favoritesModule = module {
    val presenter = FavoritesDi.PRESENTER
    // This is a factory, so every request builds a new presenter. DEPS is resolved here but
    // defined in no module shown here.
    val presenterDefinition = factory(presenter) {
        FavoritesPresenter(
            AppDependencies.API_REPOSITORY(),
            AppDependencies.SCHEDULERS_PROVIDER(),
            AppInjections.ROUTER_PROVIDER(),
            AppDependencies.USER_ADDRESS_REPOSITORY(),
            AppDependencies.Auth.AUTH_STATE_REPOSITORY(),
            AppDependencies.APP_RESOURCES(),
            FavoritesDi.DEPS(),
            FavoritesDi.ANALYTICS(),
        )
    }
    // A definition is also bound to its qualifier's type when that type is an interface
    if (presenter.kClass.java.isInterface) {
        // Concrete classes are not bound, so they are served only under their named qualifier.
        presenterDefinition.bind(presenter.kClass)
    }
    val analytics = FavoritesDi.ANALYTICS
    // This is also a factory, so every request gets a new analytics instance.
    val analyticsDefinition = factory(analytics) {
        FavoritesAnalytics()
    }
    if (analytics.kClass.java.isInterface) {
        analyticsDefinition.bind(analytics.kClass)
    }
}
