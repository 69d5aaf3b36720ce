/*
 * Registers the profile screens in one Koin module: the two fragments, both presenters and the
 * interactor, view mapper and analytics objects they depend on. Every class is registered under a
 * `ProfileDi` qualifier and resolved through that same qualifier. The profile presenter pulls in
 * the interactor, the view mapper and the shared `ProfileAnalytics`. The edit presenter takes its
 * screen data as a call parameter and passes the edit type on to the tracker it resolves.
 */
package profilemodule

import app.di3.AppDependencies as ScreenDependencies
import app.di5.AppDependencies
import app.di5.AppDependencies.AuthDependencies
import com.talvovan.app.screens.profile.ProfileFragment
import com.talvovan.app.screens.profile.ProfilePresenter
import com.talvovan.app.screens.profile.edit.ProfileEditFragment
import com.talvovan.app.screens.profile.edit.ProfileEditPresenter
import app.di6.FeatureFlagInjections
import app.profile.edit.ProfileEditPresenterKoinData as ProfileEditParams
import app.profile.edit.ProfileEditType
import di.AppInjections
import di3.ConfiguratorHolder
import orders.di.OrdersDependencies
import org.koin.androidx.fragment.dsl.fragment
import org.koin.core.parameter.parametersOf
import org.koin.dsl.bind
import org.koin.dsl.module
import app.profile.analytics.ProfileAnalytics
import app.profile.ProfileInteractor
import app.analytics.profile.ProfileEditTracker
import ui.mapper.OrderNumberPlaceholderMapper
import ui.mapper.ViewModelMapper

val profileModule = module {
    // The share delegate is resolved once, when Koin builds the fragment, and is passed to its
    // constructor.
    fragment { ProfileFragment(ScreenDependencies.SHARE_DELEGATE.resolve()) }
    fragment { ProfileEditFragment() }
    // As a factory, each request builds a new presenter and resolves all of its dependencies at
    // that moment.
    factory(ProfileDi.PRESENTER) {
        ProfilePresenter(
            AppDependencies.SCHEDULERS_PROVIDER.resolve(),
            ProfileDi.INTERACTOR.resolve(),
            ProfileDi.VIEW_MAPPER.resolve(),
            AppDependencies.APP_RESOURCES.resolve(),
            AppInjections.ROUTER.resolve(),
            ScreenDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            OrdersDependencies.ORDERS_POLLER.resolve(),
            ScreenDependencies.ADDRESS_PICKER_DELEGATE.resolve(),
            ProfileDi.ProfileStores.PROFILE.resolve(),
            FeatureFlagInjections.runtimeBehavior.resolve()
        )
    }

    // Callers must pass a ProfileEditParams as the first parameter. Its edit type is passed on
    // as the edit tracker's parameter.
    factory(ProfileDi.EDIT_PRESENTER) { (parameters: ProfileEditParams) ->
        ProfileEditPresenter(
            parameters.tag,
            parameters.profileUser,
            parameters.type,
            AppDependencies.API_REPOSITORY.resolve(),
            ScreenDependencies.SCREEN_RESULTS_BUFFER.resolve(),
            AppInjections.ROUTER.resolve(),
            ProfileDi.ProfileStores.EDIT.resolve { parametersOf(parameters.type) },
            AppDependencies.APP_RESOURCES.resolve()
        )
    }

    // Because this is also a factory, every new profile presenter gets its own interactor.
    factory(ProfileDi.INTERACTOR) {
        ProfileInteractor(
            AppDependencies.API_REPOSITORY.resolve(),
            AppDependencies.AUTHORIZATION_REPOSITORY.resolve(),
            AppDependencies.USER_ADDRESS_REPOSITORY.resolve(),
            AuthDependencies.AUTH_STATE_REPOSITORY.resolve(),
            AppDependencies.BASKET_REPOSITORY.resolve(),
            AppDependencies.SCHEDULERS_PROVIDER.resolve()
        )
    }

    // The definitions below are also bound to the qualifier's type when that type is an interface.
    val viewMapperQualifier = ProfileDi.VIEW_MAPPER
    val viewMapperDefinition = factory(viewMapperQualifier) {
        // The configurator is checked each time a mapper is built, not once when the module loads.
        // If `isValid` is true, you get `OrderNumberPlaceholderMapper`; otherwise you get a plain
        // `ViewModelMapper`. Both take the same resources and phone formatter.
        if (ConfiguratorHolder.CONFIGURATOR.resolve().isValid) {
            OrderNumberPlaceholderMapper(
                AppDependencies.APP_RESOURCES.resolve(),
                AppDependencies.PHONE_FORMATTER.resolve()
            )
        } else {
            ViewModelMapper(
                AppDependencies.APP_RESOURCES.resolve(),
                AppDependencies.PHONE_FORMATTER.resolve()
            )
        }
    }
    // The definition's main type comes from what the lambda returns, so an interface qualifier
    // class needs this extra binding for lookups by that interface.
    if (viewMapperQualifier.clazz.java.isInterface) {
        viewMapperDefinition.bind(viewMapperQualifier.clazz)
    }

    val profileQualifier = ProfileDi.ProfileStores.PROFILE
    // As `single`, one `ProfileAnalytics` instance is shared by every profile presenter in the
    // container.
    val profileDefinition = single(profileQualifier) { ProfileAnalytics() }
    if (profileQualifier.clazz.java.isInterface) {
        profileDefinition.bind(profileQualifier.clazz)
    }

    val editQualifier = ProfileDi.ProfileStores.EDIT
    // The edit type comes in through `parametersOf`, so this must be resolved with a
    // `ProfileEditType` parameter, as the edit presenter factory does.
    val editDefinition = factory(editQualifier) { (type: ProfileEditType) ->
        ProfileEditTracker(type)
    }
    if (editQualifier.clazz.java.isInterface) {
        editDefinition.bind(editQualifier.clazz)
    }
}
