/*
 * Registers the Koin definitions for the place-list screens: three fragments, factories for the
 * compilation, filter and list presenters, a single TagResolver, and a per-tag scope holding a
 * FilterStore. The filter and list presenter factories both map their tag to a scope through the
 * TagResolver and resolve the FilterStore from it. A list and its filter screen opened with the
 * same tag therefore share one store. Presenter arguments arrive as Koin parameters at resolve
 * time: by position for the compilation presenter, and as a KoinArgs object for the other two.
 */
package placelist.di

import app.analytics.screens.CategoryTracker
import app.di3.AppDependencies as ScreenDependencies
import app.di6.FeatureFlagInjections
import app.filter.FilterStore
import app.order.basket.DishItemMapper
import app.places.PlaceListDecorator
import app.places.PlaceListLoader
import app.places.PlaceMapper
import app.tags.TagResolver
import com.talvovan.app.screens.placeList.PlaceListFragment
import com.talvovan.app.screens.placeList.PlaceListPresenter
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationFragment
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationPresenter
import app.analytics3.TapbarAnalytics
import app.di.place.PlaceModule
import app.order.basket.RestaurantBasketDelegate
import app.place.basket.DishPlaceBasketController
import app.place.basket.PlaceChainBasketPresenter
import ru.pridanor.core.data.model.responses.ScreenDeepLinkResponse
import com.talvovan.placelist.placefilter.PlaceListFilterFragment
import com.talvovan.placelist.placefilter.PlaceListFilterPresenter
import di.AppInjections
import app.di5.AppDependencies
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.scope.Scope
import org.koin.dsl.bind
import org.koin.dsl.module
import place.PlaceInfoFormatter
import place.StoriesMapper

val placeListModule = module {
  fragment { PlaceListFilterFragment() }
  fragment { PlaceListFragment(PlaceListDecorator(), ScreenDependencies.SHARE_DELEGATE.resolve()) }
  fragment { PlacesCompilationFragment(PlaceListDecorator()) }
  // Parameters: the deep link (may be null), the collection id (may be null), whether it is a
  // collection of dishes.
  factory(PlaceListInjector.COMPILATION_PRESENTER) { params ->
    val resources = AppDependencies.appResources.resolve()
    // Resolved once and passed both to the compilation presenter and to its
    // PlaceChainBasketPresenter, so both hold the same router reference.
    val router = AppInjections.routerProvider.resolve()
    // The first two parameters use safe casts and become null on a mismatched type. The third is a
    // hard cast, so fewer than three parameters, or a non-Boolean third one, throws when this
    // presenter is resolved.
    PlacesCompilationPresenter(
      params.values[0] as? ScreenDeepLinkResponse,
      params.values[1] as? String,
      params.values[2] as Boolean,
      AppDependencies.apiRepository.resolve(),
      PlaceMapper(
        PlaceInfoFormatter(resources, StoriesMapper(FeatureFlagInjections.runtimeBehavior.resolve())),
        DishItemMapper(AppDependencies.localRepository.resolve(), resources, AppDependencies.moneyFormatter.resolve())
      ),
      AppDependencies.userAddressRepository.resolve(),
      AppDependencies.basketRepository.resolve(),
      AppDependencies.schedulersProvider.resolve(),
      router,
      PlaceChainBasketPresenter(
        AppDependencies.basketRepository.resolve(),
        AppDependencies.checkoutRepository.resolve(),
        router,
        AppDependencies.schedulersProvider.resolve(),
        AppDependencies.localRepository.resolve(),
        AppDependencies.moneyFormatter.resolve(),
        TapbarAnalytics()
      ),
      DishPlaceBasketController(PlaceModule.RESTAURANT_BASKET_DELEGATE.resolve()),
      ScreenDependencies.SCREEN_RESULTS_BUFFER.resolve()
    )
  }
  // Kept as a single instance. Every findTag call passes the tag id to TAG_SCOPE.getOrCreateScope
  // as the scope id, so lookups with equal ids target the same scope.
  single<TagResolver> {
    object : TagResolver {
      override fun findTag(tagId: String): Scope = PlaceListInjector.TAG_SCOPE.getOrCreateScope(tagId)
    }
  }
  PlaceListInjector.TAG_SCOPE.declare(this) {
    // Koin scoped yields one FilterStore per scope instance, so each tag id gets its own store for
    // the life of that scope.
    scoped(AppDependencies.filterStore) { FilterStore() }
  }
  val presenterQualifier = PlaceListInjector.PRESENTER
  // Params arrive at resolve time. findTag gets the nullable placesTag as an empty string, as does
  // the presenter.
  val presenterDefinition = factory(presenterQualifier) { params ->
    val args = params.get<PlaceListFilterPresenter.KoinArgs>()
    // Because null and empty placesTag map to the same key, a filter screen opened without a tag
    // shares its scope with a list whose tagId is null, as the list factory applies the same
    // fallback.
    val filterScope = PlaceListInjector.DEPS.resolve().findTag(args.placesTag ?: "")
    PlaceListFilterPresenter(
      args.placesTag ?: "",
      args.tag,
      AppInjections.routerProvider.resolve(),
      AppDependencies.filterStore.resolve(filterScope),
      AppDependencies.appResources.resolve(),
      ScreenDependencies.SCREEN_RESULTS_BUFFER.resolve()
    )
  }
  // Interface qualifiers are also bound to their own type
  if (presenterQualifier.clazz.java.isInterface) {
    // bind adds the class as a secondary type, so resolving that interface without the qualifier
    // also reaches this factory. For a concrete class the extra binding is skipped.
    presenterDefinition bind presenterQualifier.clazz
  }
  factory(PlaceListInjector.PLACE_LIST_PRESENTER) { params ->
    val args = params.get<PlaceListPresenter.KoinArgs>()
    // The scope comes from tagId alone, not categoryId. The loader and the presenter get this same
    // scope, so list loading uses the FilterStore the filter presenter resolves for the same tag.
    val scope = PlaceListInjector.DEPS.resolve().findTag(args.tagId ?: "")
    val resources = AppDependencies.appResources.resolve()
    val featureChecker = FeatureFlagInjections.runtimeBehavior.resolve()
    // A single feature checker and StoriesMapper are built per presenter and shared by the
    // PlaceInfoFormatter, the presenter and its stories handling.
    val storiesMapper = StoriesMapper(featureChecker)
    // The loader gets the raw nullable ids, while only the scope lookup above substitutes an empty
    // string for a null tagId.
    val loader = PlaceListLoader(
      args.categoryId,
      args.tagId,
      AppDependencies.apiRepository.resolve(),
      AppDependencies.basketRepository.resolve(),
      AppDependencies.userAddressRepository.resolve(),
      AppDependencies.schedulersProvider.resolve(),
      AppDependencies.SINGLE_CACHE.resolve(),
      AppDependencies.filterStore.resolve(scope),
      AppDependencies.localRepository.resolve()
    )
    // CategoryTracker receives whether a tag is present: tagId "x" gives true and null gives
    // false, whatever the category.
    PlaceListPresenter(
      args.tagId,
      args.categoryId,
      loader,
      PlaceMapper(
        PlaceInfoFormatter(resources, storiesMapper),
        DishItemMapper(AppDependencies.localRepository.resolve(), resources, AppDependencies.moneyFormatter.resolve())
      ),
      storiesMapper,
      ScreenDependencies.SCREEN_RESULTS_BUFFER.resolve(),
      AppInjections.routerProvider.resolve(),
      AppDependencies.schedulersProvider.resolve(),
      CategoryTracker(args.tagId != null, args.categoryId, args.categoryName),
      ScreenDependencies.ADDRESS_PICKER_DELEGATE.resolve(),
      featureChecker,
      scope,
      resources
    )
  }
}
