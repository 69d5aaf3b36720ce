/*
 * Holds the named Koin qualifiers for the place-info screen. placeInfoModule registers a factory
 * under each one, and the same object, invoked like a function, resolves it, so registration and
 * lookup share one key.
 */
package placeinfo.di

import app.analytics4.PlaceInfoAnalytics
import app.like.PlaceInfoMapper
import com.talvovan.app.screens.placeinfo.PlaceInfoPresenter
import app.di5.KoinGetQualifier
import app.di5.NamedInjectDelegate
import state.mapper.ItemsMapper

object PlaceInfoInjector {

    val PLACE_INFO_PRESENTER: KoinGetQualifier<PlaceInfoPresenter> by NamedInjectDelegate(PlaceInfoPresenter::class)

    val PLACE_INFO_VIEW_MAPPER: KoinGetQualifier<PlaceInfoMapper> by NamedInjectDelegate(PlaceInfoMapper::class)

    val ANALYTICS: KoinGetQualifier<PlaceInfoAnalytics> by NamedInjectDelegate(PlaceInfoAnalytics::class)

    /**
     * The fragment resolves this one, and which mapper it yields depends on the configurator's
     * state at that moment.
     */
    val ITEMS_PROVIDER: KoinGetQualifier<ItemsMapper> by NamedInjectDelegate(ItemsMapper::class)

}
