package welcomedi

import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import com.talvovan.welcome.WelcomePresenter
import welcomedeps.WelcomeDependencies

/**
 * Keys of the onboarding screen: its presenter (registered by WelcomeModule) and what it takes
 * from the app (registered in the central app modules).
 */
object PlacesRepository {
    val locationPicker: NamedInject<WelcomePresenter> by NamedInjectDelegate(WelcomePresenter::class)

    val WELCOME_DEPENDENCIES: NamedInject<WelcomeDependencies> by NamedInjectDelegate(WelcomeDependencies::class)

    fun getDatabaseDeps() = WELCOME_DEPENDENCIES
}
