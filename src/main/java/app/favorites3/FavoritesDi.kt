/*
 * Holds Koin qualifiers, each built by NamedInjectDelegate from a class. They are used to register
 * and look up the favourites presenter, its analytics and its navigation gateway.
 */
package app.favorites3

import app.analytics.favorites.FavoritesAnalytics
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate
import app.favorites.FavoritesGateway
import com.talvovan.favorites.FavoritesPresenter

object FavoritesDi {

    internal val PRESENTER: KoinGetQualifier<FavoritesPresenter> by NamedInjectDelegate(FavoritesPresenter::class)

    internal val ANALYTICS: KoinGetQualifier<FavoritesAnalytics> by NamedInjectDelegate(FavoritesAnalytics::class)

    val DEPS: KoinGetQualifier<FavoritesGateway> by NamedInjectDelegate(FavoritesGateway::class)

}
