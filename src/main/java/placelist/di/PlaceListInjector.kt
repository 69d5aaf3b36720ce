/*
 * Declares the qualified injection keys that the place-list Koin module registers definitions
 * under and resolves them by. Each key is typed by the class passed to NamedInjectDelegate, so a
 * factory and its lookups through the same key agree on type.
 */
package placelist.di

import com.talvovan.app.screens.placeList.PlaceListPresenter
import com.talvovan.app.screens.placeList.compilation.PlacesCompilationPresenter
import com.talvovan.placelist.placefilter.PlaceListFilterPresenter
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.di5.ScopeInject
import app.tags.TagResolver
import org.koin.core.qualifier.named

object PlaceListInjector {

  /**
   * Resolved by the presenter factories to turn a tag id into the Koin scope that holds that tag's
   * FilterStore.
   */
  val DEPS: NamedInject<TagResolver> by NamedInjectDelegate(TagResolver::class)

  internal val PRESENTER: NamedInject<PlaceListFilterPresenter> by NamedInjectDelegate(PlaceListFilterPresenter::class)

  val PLACE_LIST_PRESENTER: NamedInject<PlaceListPresenter> by NamedInjectDelegate(PlaceListPresenter::class)

  val COMPILATION_PRESENTER: NamedInject<PlacesCompilationPresenter> by NamedInjectDelegate(PlacesCompilationPresenter::class)

  /** One scope per tag: a place list and its filter screen share the FilterStore in it. */
  val TAG_SCOPE = ScopeInject(named("PlaceListTagScope"), "PlaceListTagScope")
}
