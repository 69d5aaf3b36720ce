/*
 * Holds named injection qualifiers for the stories presenter, visible only in-module, and for the
 * screen factory.
 */
package stories.di

import app.stories.ScreenFactory
import com.talvovan.stories.StoriesPresenter
import app.di5.NamedInjectDelegate

object StoriesInjector {

    internal val STORIES_PRESENTER by NamedInjectDelegate(StoriesPresenter::class)

    val STORIES_DEPS by NamedInjectDelegate(ScreenFactory::class)
}
