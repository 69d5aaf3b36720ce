package placelist.di

import com.talvovan.placelist.placefilter.PlaceListFilterPresenter
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.tags.TagResolver

object PlaceListInjector {

  /**
   * DEPS is resolved inside placeListModule to look up the TagResolver for each presenter.
   */
  val DEPS: NamedInject<TagResolver> by NamedInjectDelegate(TagResolver::class)

  internal val PRESENTER: NamedInject<PlaceListFilterPresenter> by NamedInjectDelegate(PlaceListFilterPresenter::class)
}
