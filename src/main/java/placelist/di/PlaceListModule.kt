package placelist.di

import com.talvovan.placelist.placefilter.PlaceListFilterFragment
import com.talvovan.placelist.placefilter.PlaceListFilterPresenter
import di.AppInjections
import app.di5.AppDependencies
import org.koin.androidx.fragment.dsl.fragment
import org.koin.dsl.bind
import org.koin.dsl.module

val placeListModule = module {
  fragment { PlaceListFilterFragment() }
  val presenterQualifier = PlaceListInjector.PRESENTER
  // Params arrive at resolve time. findTag gets the raw nullable placesTag, while the presenter
  // gets it with null replaced by an empty string.
  val presenterDefinition = factory(presenterQualifier) { (params: PlaceListFilterPresenter.Params) ->
    val filterScope = PlaceListInjector.DEPS.resolve().findTag(params.placesTag)
    PlaceListFilterPresenter(
      params.placesTag ?: "",
      params.tag,
      AppInjections.routerProvider.resolve(),
      AppDependencies.filterRepository.resolve(filterScope),
      AppDependencies.appResources.resolve()
    )
  }
  // Interface qualifiers are also bound to their own type
  if (presenterQualifier.kClass.java.isInterface) {
    presenterDefinition bind presenterQualifier.kClass
  }
}
