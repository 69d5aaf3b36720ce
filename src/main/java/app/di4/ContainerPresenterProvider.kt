package app.di4

import com.talvovan.app.screens.container.ContainerPresenter
import app.di5.NamedInjectDelegate

/**
 * Holds the koin qualifier of [ContainerPresenter]
 */
object ContainerPresenterProvider {

    /** Qualifier of the container presenter definition */
    val PRESENTER by NamedInjectDelegate(ContainerPresenter::class)
}
