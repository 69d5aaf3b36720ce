/*
 * Declares the Koin definitions for the place-info screen: the fragment, its presenter, the share
 * chooser factory, the view mapper, analytics and the items mapper. Each definition is a factory
 * keyed by a qualifier from PlaceInfoInjector, so every resolution creates a fresh instance. The
 * presenter takes its collaborators from the app-wide dependency holders and from this module's
 * own qualifiers. Resolving it therefore also runs the share, mapper and analytics factories
 * declared here.
 */
package placeinfo.di

import android.content.Intent
import app.analytics4.PlaceInfoAnalytics
import di.AppInjections
import app.di.place.PlaceModule
import app.like.PlaceInfoMapper
import app.share.chooser.ChooserData
import app.share.chooser.ChooserDataFactory
import com.talvovan.client.R
import com.talvovan.app.screens.placeinfo.PlaceInfoFragment
import com.talvovan.app.screens.placeinfo.PlaceInfoPresenter
import di3.ConfiguratorHolder
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.fragment.dsl.fragment
import org.koin.dsl.bind
import org.koin.dsl.module
import ru.pridanor.core.data.model.responses.places.Place
import app.di5.AppDependencies
import state.mapper.ItemsMapper
import state.mapper.ShortStateItemsMapper
import state.mapper.StateItemsMapper

val placeInfoModule = module {
    // The fragment gets its items mapper through its constructor, resolved each time Koin creates
    // the fragment.
    fragment {
        PlaceInfoFragment(
            itemsProvider = PlaceInfoInjector.ITEMS_PROVIDER()
        )
    }
    val presenterQualifier = PlaceInfoInjector.PLACE_INFO_PRESENTER
    // A new presenter is built per resolution, and the parameters must be supplied in the order
    // tag, place, wasFavorite.
    val presenterDefinition = factory(presenterQualifier) { (tag: String, place: Place, wasFavorite: Boolean) ->
        PlaceInfoPresenter(
            tag = tag,
            place = place,
            wasFavorite = wasFavorite,
            navigator = AppInjections.routerProvider(),
            apiRepository = AppDependencies.apiRepository(),
            schedulersProvider = AppDependencies.schedulersProvider(),
            screenResultsBuffer = app.di3.AppDependencies.SCREEN_RESULTS_BUFFER(),
            placeInfoViewMapper = PlaceInfoInjector.PLACE_INFO_VIEW_MAPPER(),
            shareChooserDataFactory = app.di3.AppDependencies.SHARE_CHOOSER(),
            analytics = PlaceInfoInjector.ANALYTICS(),
            appResources = AppDependencies.appResources(),
            localRepository = AppDependencies.localRepository(),
            moneyAmountFormatter = AppDependencies.moneyFormatter()
        )
    }
    // A qualifier whose type is an interface also binds the definition to that interface
    if (presenterQualifier.type.java.isInterface) {
        presenterDefinition.bind(presenterQualifier.type)
    }

    // Sharing a place sends its link as plain text through the system chooser.
    factory(app.di3.AppDependencies.SHARE_CHOOSER) {
        // The title is read from resources once per resolution and captured by the returned
        // object, so every create call on that instance reuses it.
        val title = androidContext().getString(R.string.share)
        object : ChooserDataFactory {
            // Each call builds a new ACTION_SEND intent of type text/plain with the given text as
            // EXTRA_TEXT, paired with the captured title.
            override fun create(source: CharSequence) = ChooserData(
                title,
                Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, source)
            )
        }
    }

    val viewMapperQualifier = PlaceInfoInjector.PLACE_INFO_VIEW_MAPPER
    // The view mapper combines app resources with the place-level mapper from PlaceModule, which
    // is resolved each time this factory runs.
    val viewMapperDefinition = factory(viewMapperQualifier) {
        PlaceInfoMapper(
            AppDependencies.appResources(),
            PlaceModule.PLACE_INFO_MAPPER()
        )
    }
    if (viewMapperQualifier.type.java.isInterface) {
        viewMapperDefinition.bind(viewMapperQualifier.type)
    }

    val analyticsQualifier = PlaceInfoInjector.ANALYTICS
    val analyticsDefinition = factory(analyticsQualifier) {
        // Analytics takes no dependencies, so each resolution is a bare new instance.
        PlaceInfoAnalytics()
    }
    if (analyticsQualifier.type.java.isInterface) {
        analyticsDefinition.bind(analyticsQualifier.type)
    }

    val itemsQualifier = PlaceInfoInjector.ITEMS_PROVIDER
    // The explicit ItemsMapper type argument lets the two branches return different
    // implementations under one declared type.
    val itemsDefinition = factory<ItemsMapper>(itemsQualifier) {
        // The configurator is resolved on every factory call, so the choice follows the current
        // configuration: a valid result selects ShortStateItemsMapper, and anything else selects
        // StateItemsMapper.
        val isMapExists = ConfiguratorHolder.configurator.resolve().isValid
        if (isMapExists) {
            ShortStateItemsMapper()
        } else {
            StateItemsMapper()
        }
    }
    if (itemsQualifier.type.java.isInterface) {
        itemsDefinition.bind(itemsQualifier.type)
    }
}
