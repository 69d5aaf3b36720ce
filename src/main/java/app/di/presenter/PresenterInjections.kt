/*
 * Groups read-only properties whose values come from delegates built from a class reference. The
 * top-level properties use NamedInjectDelegate, and the nested object uses ScopedInjectDelegate.
 * Each delegate is created when its enclosing object is first initialized.
 */
package app.di.presenter

import app.analytics2.AnalyticsTracker
import com.talvovan.app.screens.placeList.PlaceListPresenter
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationPresenter
import app.place.basket.PlaceChainBasketPresenter as CompilationBasketDelegate
import app.place.basket.DishPlaceBasketController as CompilationDishDelegate
import app.di5.NamedInjectDelegate
import app.di5.ScopedInjectDelegate
import app.places.PlaceListDecorator as PlaceItemMapperDelegate
import app.places.PlaceListLoader as PlaceListInteractor
import app.places.PlaceMapper as PlaceListViewMapper

object PresenterInjections {
    val PRESENTER by NamedInjectDelegate(PlaceListPresenter::class)
    /**
     * The class passed is resolved through the import alias, so this delegate receives
     * app.places.PlaceListLoader; the other aliased entries work the same way.
     */
    val INTERACTOR by NamedInjectDelegate(PlaceListInteractor::class)
    val PLACE_LIST_VIEW_MAPPER by NamedInjectDelegate(PlaceListViewMapper::class)
    val PLACE_ITEM_MAPPER_DELEGATE by NamedInjectDelegate(PlaceItemMapperDelegate::class)

    val COMPILATION_PRESENTER by NamedInjectDelegate(PlacesCompilationPresenter::class)

    val COMPILATION_BASKET_DELEGATE by NamedInjectDelegate(CompilationBasketDelegate::class)
    val COMPILATION_DISH_DELEGATE by NamedInjectDelegate(CompilationDishDelegate::class)

    val ANALYTICS by NamedInjectDelegate(AnalyticsTracker::class)

    object ListScopeInjections {
        // Uses the same class as PRESENTER with a different delegate type, and its nested object
        // initializes apart from the outer one.
        val LIST_SCOPE by ScopedInjectDelegate(PlaceListPresenter::class)
    }
}
