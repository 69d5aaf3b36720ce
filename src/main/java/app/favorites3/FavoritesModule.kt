package app.favorites3

import app.analytics.favorites.FavoritesAnalytics
import di.AppInjections
import app.di5.AppDependencies
import com.talvovan.favorites.FavoritesPresenter
import org.koin.dsl.bind
import app.di3.AppDependencies as ScreenDependencies
import app.favorites.FavoritesGateway
import app.navigation2.Screens
import app.navigation4.Screen
import com.talvovan.app.screens.place.PlaceScreenId
import place.PlaceEvent
import org.koin.dsl.module

val favoritesModule = module {
    val presenter = FavoritesDi.PRESENTER
    // This is a factory, so every request builds a new presenter.
    val presenterDefinition = factory(presenter) {
        FavoritesPresenter(
            AppDependencies.API_REPOSITORY(),
            AppDependencies.SCHEDULERS_PROVIDER(),
            AppInjections.ROUTER(),
            AppDependencies.USER_ADDRESS_REPOSITORY(),
            AppDependencies.AuthDependencies.AUTH_STATE_REPOSITORY(),
            AppDependencies.APP_RESOURCES(),
            FavoritesDi.DEPS(),
            FavoritesDi.ANALYTICS(),
        )
    }
    // A definition is also bound to its qualifier's type when that type is an interface
    if (presenter.clazz.java.isInterface) {
        // Concrete classes are not bound, so they are served only under their named qualifier.
        presenterDefinition.bind(presenter.clazz)
    }
    // Where the favourites screen leads: the main list, login, a place, the address picker.
    single(FavoritesDi.DEPS) {
        object : FavoritesGateway {
            override fun loadAll(): Screen = Screens.main()
            override fun loadByTag(tagAuth: String): Screen = Screens.auth(tagAuth)
            override fun loadById(id: String): Screen = Screens.placeChain(PlaceScreenId.PlaceId(id))
            override fun tagItem(tag: String, id: String?) =
                ScreenDependencies.ADDRESS_PICKER_DELEGATE().openAddressScreen(tag, id, true)
            override fun isSuccess(result: Any?): Boolean = result == PlaceEvent.Dismiss
        }
    }
    val analytics = FavoritesDi.ANALYTICS
    // This is also a factory, so every request gets a new analytics instance.
    val analyticsDefinition = factory(analytics) {
        FavoritesAnalytics()
    }
    if (analytics.clazz.java.isInterface) {
        analyticsDefinition.bind(analytics.clazz)
    }
}
