/*
 * Defines the named qualifiers for the profile screens' dependencies, each one built from the
 * class it stands for. The profile Koin module in this package registers definitions under these
 * qualifiers and resolves them by the same objects, so a caller and its definition both use one
 * shared qualifier instance.
 */
package profilemodule

import com.talvovan.app.screens.profile.ProfilePresenter
import com.talvovan.app.screens.profile.edit.ProfileEditPresenter
import app.di5.NamedInject
import app.di5.NamedInjectDelegate
import app.profile.analytics.ProfileAnalytics
import app.profile.ProfileInteractor
import app.analytics.profile.ProfileEditTracker
import ui.mapper.ViewModelMapper

object ProfileDi {
    /**
     * Each public qualifier below is read through a private delegate built from its class; the
     * module reads that class back through `clazz`.
     */
    private val profilePresenterDelegate = NamedInjectDelegate(ProfilePresenter::class)
    private val interactorDelegate = NamedInjectDelegate(ProfileInteractor::class)
    private val viewMapperDelegate = NamedInjectDelegate(ViewModelMapper::class)
    private val editPresenterDelegate = NamedInjectDelegate(ProfileEditPresenter::class)

    val PRESENTER: NamedInject<ProfilePresenter> by profilePresenterDelegate
    val INTERACTOR: NamedInject<ProfileInteractor> by interactorDelegate
    val VIEW_MAPPER: NamedInject<ViewModelMapper> by viewMapperDelegate
    val EDIT_PRESENTER: NamedInject<ProfileEditPresenter> by editPresenterDelegate

    /**
     * Qualifiers for the analytics classes. `PROFILE` is built from `ProfileAnalytics` and `EDIT`
     * from `ProfileEditTracker`.
     */
    object ProfileStores {
        private val profileStoreDelegate = NamedInjectDelegate(ProfileAnalytics::class)
        private val editInteractorDelegate = NamedInjectDelegate(ProfileEditTracker::class)

        val PROFILE: NamedInject<ProfileAnalytics> by profileStoreDelegate
        val EDIT: NamedInject<ProfileEditTracker> by editInteractorDelegate
    }
}
